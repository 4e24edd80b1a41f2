package org.elvanor.plan

import android.content.Context
import android.util.AttributeSet
import android.widget.TimePicker
import com.wdullaer.materialdatetimepicker.time.Timepoint

/** The reminder screen's time picker: it starts at the reminder's time and gives the picked one. */
class ReminderTimePicker @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TimePicker(context, attrs) {

    fun setInitialSelection(time: Timepoint) {
        hour = time.hour
        minute = time.minute
    }

    val selectedTime: Timepoint get() = Timepoint(hour, minute, 0)
}
