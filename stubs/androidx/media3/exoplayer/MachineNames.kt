// media3 ExoPlayer types under the machine-made names the app's decompiled files name them by.
package androidx.media3.exoplayer

typealias f_2 = DecoderCounters
