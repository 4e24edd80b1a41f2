package org.elvanor.home

import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.LoadingLayout
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.HomePageModel
import org.elvanor.arch.api.util.BaseRequestProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** One section of the [mode] home page, as HomePageFragment's ModeAdapter makes and binds its row. */
internal fun homeRow(mode: String, section: BaseCategoryModel, page: HomePageModel = HomePageModel()): RecyclerView.ViewHolder {
    page.list = listOf(section)
    val adapter = HomePageFragment().apply { this.mode = mode; homePageModel = page }.ModeAdapter(page.list)
    return adapter.createViewHolder(FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(0))
        .also { adapter.bindViewHolder(it, 0) }
}

/** Waits until the screen's server request has failed (no server answers in tests) and [loading] shows its error view. */
internal fun awaitLoadError(loading: LoadingLayout) {
    var waits = 0
    while (!loading.isErrorShown && waits++ < 1000) { Thread.sleep(20); ShadowLooper.idleMainLooper() }
}

/** Hands [answer] to the screen's latest server request as a reply does: through the request's onFinish (a request observes its screen's lifecycle). */
@Suppress("UNCHECKED_CAST")
internal fun <T> answerLastRequest(screen: LifecycleOwner, answer: T) {
    val observers = LifecycleRegistry::class.java.getDeclaredField("observerMap").apply { isAccessible = true }
        .get(screen.lifecycle) as Iterable<Map.Entry<Any, Any>>
    (observers.map { it.key }.filterIsInstance<BaseRequestProvider<*, *>>().last() as BaseRequestProvider<T, *>).onFinish!!(answer)
    ShadowLooper.idleMainLooper()
}
