// Stand-in names: MainActivity runs ActionBarDrawerToggle.syncState() step by step, reading the toggle's
// private state under short names. These read that state (by reflection) and call the toggle's own parts.
package androidx.appcompat.app

import androidx.drawerlayout.widget.DrawerLayout
import java.lang.reflect.Field

private fun toggleField(name: String): Field =
    ActionBarDrawerToggle::class.java.getDeclaredField(name).apply { isAccessible = true }

/** The host's delegate (action bar or toolbar). */
val ActionBarDrawerToggle.a: ActionBarDrawerToggle.Delegate
    get() = toggleField("mActivityImpl").get(this) as ActionBarDrawerToggle.Delegate

val ActionBarDrawerToggle.b: DrawerLayout
    get() = toggleField("mDrawerLayout").get(this) as DrawerLayout

/** Content description shown while the drawer is closed ("open drawer"). */
val ActionBarDrawerToggle.d: Int
    get() = toggleField("mOpenDrawerContentDescRes").getInt(this)

/** Content description shown while the drawer is open ("close drawer"). */
val ActionBarDrawerToggle.e: Int
    get() = toggleField("mCloseDrawerContentDescRes").getInt(this)

/** Whether the missing-home-as-up warning was already logged. */
var ActionBarDrawerToggle.f: Boolean
    get() = toggleField("mWarnedForDisplayHomeAsUp").getBoolean(this)
    set(value) = toggleField("mWarnedForDisplayHomeAsUp").setBoolean(this, value)

/** Sets the arrow's position: 0 = hamburger, 1 = arrow (mirrored at the ends, as the toggle does). */
fun ActionBarDrawerToggle.d(position: Float) {
    if (position == 1f) drawerArrowDrawable.setVerticalMirror(true) else if (position == 0f) drawerArrowDrawable.setVerticalMirror(false)
    drawerArrowDrawable.progress = position
}
