package appbar

import android.app.Activity
import com.google.android.material.appbar.AppBarLayout
import org.elvanor.book.R

/** The app bar of the screen that shows the notes list, if it has one. */
object AppBarFinder {
    @JvmStatic fun findAppBar(activity: Activity): AppBarLayout? = activity.findViewById(R.id.app_bar)
}
