// media3's Consumer of subtitle cues under the machine-made name the app's copy of media3 uses.
package i1

typealias d_2 = androidx.media3.common.util.Consumer<androidx.media3.extractor.text.CuesWithTiming>
