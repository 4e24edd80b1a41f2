// media3's SeekMap under the name the app's merged runnable uses.
package extractor

typealias SeekTable = androidx.media3.extractor.SeekMap
