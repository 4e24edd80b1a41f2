// media3's VideoSize under the machine-made name the app's merged listener copy (TaggedDispatcher) takes.
package androidx.media3.common

typealias z0_2 = VideoSize
