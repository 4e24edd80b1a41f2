package drawer

import androidx.drawerlayout.widget.DrawerLayout
import org.elvanor.cag.app.MainActivity

/** The side drawer of the main screen. */
object DrawerAccess {
    @JvmStatic fun drawerLayout(activity: MainActivity): DrawerLayout = activity.findDrawerLayout()
}

/** The side drawer of the main screen. */
object DrawerHelper {
    @JvmStatic fun findDrawerLayout(activity: MainActivity): DrawerLayout = activity.findDrawerLayout()
}
