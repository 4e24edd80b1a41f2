// media3's TS track id generator under the name the app's merged caption reader imports.
package app.track

typealias TrackIdGenerator = androidx.media3.extractor.ts.TsPayloadReader.TrackIdGenerator
