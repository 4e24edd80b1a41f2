// media3 Format fields under the machine-made names the app's merged caption reader (TaskHolder kind 4) reads:
// m sample MIME type, a id, e selection flags, d language, F accessibility channel, p initialization data.
package app.tasks

import androidx.media3.common.Format

internal val Format.m: String? get() = sampleMimeType
internal val Format.a: String? get() = id
internal val Format.e: Int get() = selectionFlags
internal val Format.d: String? get() = language
internal val Format.F: Int get() = accessibilityChannel
internal val Format.p: List<ByteArray> get() = initializationData
