// CompositeMediaSource's inner parts under the machine-made names of the app's merged copy in
// MediaEventRelay: d/e_2 its media-source and DRM event dispatchers (private in BaseMediaSource, so a
// dispatcher without listeners stands in), O/T/R the child-to-parent mappings, which
// CompositeMediaSource leaves as the identity.
package androidx.media3.exoplayer.source

val CompositeMediaSource<*>.d: bd.a_2 get() = bd.a_2(ArrayList<Any>(), 0, null)

val CompositeMediaSource<*>.e_2: p1.i_2 get() = p1.i_2(ArrayList<Any>(), 0, null)

fun CompositeMediaSource<*>.O(childId: Any?, mediaPeriodId: v1.m_2): v1.m_2? = mediaPeriodId

fun CompositeMediaSource<*>.T(windowIndex: Int, childId: Any?): Int = windowIndex

fun CompositeMediaSource<*>.R(childId: Any?, mediaTimeMs: Long, mediaPeriodId: v1.m_2?): Long = mediaTimeMs
