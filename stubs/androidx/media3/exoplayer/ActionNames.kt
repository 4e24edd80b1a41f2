// Date-picker members under the machine-made names the app's merged runnable ActionRunnable uses; its
// protected and private ones, reached through reflection.
package androidx.media3.exoplayer

import com.wdullaer.materialdatetimepicker.date.DayPickerView
import com.wdullaer.materialdatetimepicker.date.MonthAdapter

/** The selected day of a day picker (protected there). */
val DayPickerView.a: MonthAdapter.CalendarDay?
    get() = DayPickerView::class.java.getDeclaredField("mSelectedDay").apply { isAccessible = true }.get(this) as MonthAdapter.CalendarDay?

/** Gives the accessibility focus back to the day (private there). */
fun DayPickerView.t(day: MonthAdapter.CalendarDay?) {
    DayPickerView::class.java.getDeclaredMethod("restoreAccessibilityFocus", MonthAdapter.CalendarDay::class.java)
        .apply { isAccessible = true }.invoke(this, day)
}
