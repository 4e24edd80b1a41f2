/*
 * Bundles many unrelated callbacks in one class whose selector, fixed at construction, picks the
 * behaviour of the methods that branch. The secondary constructors ignore every argument except
 * the selector, and three of them fix it to 13, 10 or 9. The component factory f, the view setup b
 * and the extractor lookup all switch on the selector. The refresh-layout initializer and footer
 * creator act the same for every selector, and the remaining callbacks do nothing, only cast their
 * argument or set a shared flag.
 */
package app.util3

import android.content.Context
import android.view.View
import androidx.media3.exoplayer.analytics.AnalyticsListener
import carbon.custom.BadgeView
import carbon.custom.LoadingLayout
import carbon.custom.ThumbnailView
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils

class CodelessEventsSetup(val selector: Int) : h9.d_2<Any>, ia.a_2,
	com.scwang.smart.refresh.layout.listener.DefaultRefreshInitializer,
	com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator,
	com.facebook.internal.r_2, i1.h<Any?>, i1.i_2<Any?>, n2.a_2, k7.e, z3.a_2, gc.c_2, gc.a_2 {

	constructor(code: Int, time: Long, owner: AnalyticsListener.EventTime?) : this(13)

	constructor(owner: AnalyticsListener.EventTime?, selector: Int) : this(selector)

	constructor(owner: AnalyticsListener.EventTime?, time: Long) : this(10)

	constructor(owner: AnalyticsListener.EventTime?, value: Any?, selector: Int) : this(selector)

	constructor(owner: AnalyticsListener.EventTime?, loadInfo: v1.i_2?, mediaData: v1.k_2?, selector: Int) : this(selector)

	constructor(owner: AnalyticsListener.EventTime?, flag: Boolean, selector: Int) : this(9)

	/**
	 * Selector 2 builds a ga.c_2 whose a field holds an h9.l_2 over a ga.b_2 made from the
	 * container's Context; every other selector delegates to FirebaseInstallationsRegistrar.a.
	 */
	override fun f(componentContainer: h9.p_2): Any {
		return when (selector) {
			2 -> {
				val context = componentContainer.a(Context::class.java) as Context
				// The value returned for ga.d_2 is discarded; only the lookup call takes place.
				componentContainer.b(ga.d_2::class.java)

				val persistenceStorage = ga.b_2(context, 0)
				val extractor = h9.l_2(persistenceStorage)
				// The executor is built but not kept by the controller.
				val extractionExecutor = ThreadPoolExecutor(
					0, 1, 30L, TimeUnit.SECONDS,
					LinkedBlockingQueue<Runnable>(), ga.c_2.b)
				val statusExtractor = ga.c_2()
				statusExtractor.a = extractor
				statusExtractor
			}
			else -> {
				FirebaseInstallationsRegistrar.a(componentContainer)
			}
		}
	}

	override fun d(holder: ia.b_2?) {
	}

	/**
	 * Always returns false, whatever the five values are.
	 */
	override fun a(first: Int, second: Int, third: Int, fourth: Int, fifth: Int): Boolean {
		return false
	}

	/**
	 * Sets the shared flag f6.d_2.f to z unless y6.a_2.b returns true for f6.d_2. Anything thrown
	 * while setting it is passed to y6.a_2.a instead of propagating.
	 */
	override fun c(z: Boolean) {
		if (z) {
			if (!y6.a_2.b(f6.d_2::class.java)) {
				try {
					f6.d_2.f.set(true)
				} catch (e1: Throwable) {
					y6.a_2.a(f6.d_2::class.java, e1)
				}
			}
		} else {
			if (!y6.a_2.b(f6.d_2::class.java)) {
				try {
					f6.d_2.f.set(false)
				} catch (e1: Throwable) {
					y6.a_2.a(f6.d_2::class.java, e1)
				}
			}
		}
	}

	/**
	 * Selector 25 gives a LoadingLayout its no-Wi-Fi, error and loading layouts, and 26 sets a
	 * BadgeView's typeface. Any other selector treats the view as a ThumbnailView and sets its
	 * paint's typeface. A view of another type throws ClassCastException.
	 */
	override fun b(context: Context, view: View) {
		when (selector) {
			25 -> {
				view as LoadingLayout
				view.run {
					noWifiLayoutId = R.layout.layout_no_wifi
					errorLayoutId = R.layout.layout_error
					loadingLayoutId = R.layout.layout_loading
				}
			}

			26 -> {
				view as BadgeView
				view.typeface = AppUtils.getAppTypeface()
			}

			else -> {
				view as ThumbnailView
				view.paint.typeface = AppUtils.getAppTypeface()
			}
		}
	}

	override fun e(e: Exception?) {
	}

	/**
	 * The nullable cast lets a null listener through but throws ClassCastException for any other
	 * type.
	 */
	override fun g(listener: Any?, flags: androidx.media3.common.FlagSet?) {
		listener as AnalyticsListener?
	}

	@Throws(ClassNotFoundException::class, IllegalAccessException::class, NoSuchMethodException::class,
		InvocationTargetException::class)
	/**
	 * Selector 0 returns the FLAC extractor's constructor that takes one int, or null. Any other
	 * selector returns the MIDI extractor's no-argument constructor. A missing decoder class
	 * throws ClassNotFoundException to the caller.
	 */
	fun findExtractorConstructor(): Constructor<out androidx.media3.extractor.Extractor>? {
		var constructor: Constructor<out androidx.media3.extractor.Extractor>? = null
		when (selector) {
			0 -> {
				// The FLAC extractor is only offered when its library reports it is available.
				constructor = if (true == Class.forName("androidx.media3.decoder.flac.FlacLibrary")
						.getMethod("isAvailable").invoke(null)) {
					Class.forName("androidx.media3.decoder.flac.FlacExtractor")
						.asSubclass(androidx.media3.extractor.Extractor::class.java)
						.getConstructor(Int::class.javaPrimitiveType)
				} else {
					null
				}
			}
			else -> {
				constructor = Class.forName("androidx.media3.decoder.midi.MidiExtractor")
					.asSubclass(androidx.media3.extractor.Extractor::class.java)
					.getConstructor()
			}
		}
		return constructor
	}

	/**
	 * Casts to a non-null AnalyticsListener, so null or any other type throws; the selector branch
	 * has only the else case.
	 */
	override fun invoke(listener: Any?) {
		val index = selector

		when (index) {
			else -> {
				listener as AnalyticsListener
				listener.javaClass
			}
		}
	}

	/** Selector 27: every refresh layout takes the app's main colour. */
	override fun initialize(context: Context, layout: com.scwang.smart.refresh.layout.api.RefreshLayout) {
		layout.setPrimaryColorsId(R.color.main)
	}

	/** Selector 28: the footer every refresh layout shows while it loads more. */
	override fun createRefreshFooter(
		context: Context,
		layout: com.scwang.smart.refresh.layout.api.RefreshLayout
	): com.scwang.smart.refresh.layout.api.RefreshFooter = LoadMoreFooter(context)
}

