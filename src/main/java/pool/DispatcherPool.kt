package pool

import app.text.TextLayout

/**
 * A small pool of line layouts, so that measuring and drawing a line does not allocate one each
 * time.
 */
object DispatcherPool {
    private val pool = arrayOfNulls<TextLayout>(3)

    @JvmStatic
    fun obtainPooledInstance(): TextLayout {
        synchronized(pool) {
            for (i in pool.indices.reversed()) {
                val line = pool[i]
                if (line != null) {
                    pool[i] = null
                    return line
                }
            }
        }
        return TextLayout()
    }

    /** A full pool drops the line. */
    @JvmStatic
    fun recycleInstance(line: TextLayout) {
        synchronized(pool) {
            for (i in pool.indices) {
                if (pool[i] == null) {
                    pool[i] = line
                    return
                }
            }
        }
    }
}
