// media3's argument checks under the name the app's merged caption reader imports.
package app.media

typealias Checks = androidx.media3.common.util.Assertions
