package prefs

import com.blankj.utilcode.util.a0_2
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A property kept as an Int under [key] in the preferences of [owner].
 */
class IntPreference(
    private val owner: a0_2,
    private val key: String,
    private val default: Int
) : ReadWriteProperty<Any?, Int> {
    // The window index and media period that the app's merged media3 runnable (p0_2, kind 15)
    // reports a load for; a preference reports for none.
    var index: Int = 0
    var periodId: Any? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): Int = owner.a.getInt(key, default)

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Int) {
        owner.a.edit().putInt(key, value).apply()
    }
}
