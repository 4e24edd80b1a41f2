// media3's ListenerSet event and iteration-finished callbacks under the machine-made names the app's
// merged setup class implements.
package i1

import androidx.media3.common.FlagSet

interface h<T> {
    fun invoke(listener: T)
}

interface i_2<T> {
    fun g(listener: T, flags: FlagSet?)
}
