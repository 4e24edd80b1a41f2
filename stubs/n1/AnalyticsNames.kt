// media3's analytics listener and its event time under the machine-made names the app's merged
// classes use.
package n1

typealias a_2 = androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime
typealias b_2 = androidx.media3.exoplayer.analytics.AnalyticsListener
