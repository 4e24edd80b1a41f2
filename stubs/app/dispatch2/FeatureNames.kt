// Feature switches of the Facebook SDK 17 that the served SDK lacks; their processors are stand-ins
// that send nothing, so they read as the SDK's Unknown feature.
package app.dispatch2

import com.facebook.internal.FeatureManager

val FeatureManager.Feature.Companion.GPSARATriggers: FeatureManager.Feature get() = FeatureManager.Feature.Unknown
val FeatureManager.Feature.Companion.GPSPACAProcessing: FeatureManager.Feature get() = FeatureManager.Feature.Unknown
