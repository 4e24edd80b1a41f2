// media3's extractor output and track output under the names the app's merged caption reader imports.
package app.extract

typealias ExtractorOutput = androidx.media3.extractor.ExtractorOutput
typealias TrackOutput = androidx.media3.extractor.TrackOutput
