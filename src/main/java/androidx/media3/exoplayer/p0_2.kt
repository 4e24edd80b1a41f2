/*
 * Runs one deferred task chosen by caseId: forwarding player events to analytics, DRM or source
 * listeners, showing a note popup, finishing a login request, syncing a surface, reflective
 * billing queries, shortening a playlist name, loading an emoji font, or relaying a click. The
 * constructor keeps target, argument and extra untyped, and each branch casts them to the types it
 * needs. A caller must therefore pair each caseId with matching values, or the cast throws
 * ClassCastException when run() executes. Nothing is shared between runs; each run reads only the
 * three captured values.
 */
package androidx.media3.exoplayer

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Pair
import android.view.SurfaceView
import android.view.View
import androidx.media3.exoplayer.analytics.AnalyticsCollector
import app.billing.AppUtils
import app.billing.BillingAction
import billing.BillingLauncher
import billing.BillingTask
import billing.BillingWrapper
import billing.HistoryListenerHandler
import billing.LegacyBillingWrapper
import billing.ListenerHandler
import carbon.custom.LoadingLayout
import com.example.newbiechen.ireader.widget.page.PageView
import billing.InAppPurchaseUtils
import com.facebook.login.CustomTabLoginMethodHandler
import com.facebook.login.LoginClient
import com.facebook.login.NativeAppLoginMethodHandler
import com.google.common.collect.ImmutableList
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.dao.TaggedDispatcher
import androidx.media3.exoplayer.drm.DrmSessionEventListener.EventDispatcher as DrmEventDispatcher
import androidx.media3.exoplayer.drm.DrmSessionEventListener as DrmEventListener
import emoji.BackgroundFontLoader
import font.FontLoadCallback
import font.FontMetadataLoader
import java.lang.reflect.Proxy
import java.util.concurrent.ThreadPoolExecutor
import kotlin.jvm.internal.Ref
import app.events.InstrumentUtils
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.api.model.Note
import prefs.IntPreference
import relay.EventRelay
import androidx.media3.exoplayer.source.MediaLoadData
import androidx.media3.exoplayer.source.MediaSource.MediaPeriodId as PeriodId
import androidx.media3.exoplayer.source.MediaSourceEventListener as SourceEventListener
import androidx.media3.common.util.Assertions
import util.Platform
import video.SurfaceSyncHolder
import views.findPlaylistNameText

/**
 * Runnable that performs one of several deferred tasks. [caseId] selects the task;
 * [target], [argument] and [extra] are the values it works on.
 */
class p0_2(
  val target: Any?,
  val caseId: Int,
  val argument: Any?,
  val extra: Any?,
) : Runnable {

  /**
   * run() keeps no state of its own, and any caseId outside 0 through 15 falls into the click
   * relay branch at the end.
   */
  override fun run() {
    when (caseId) {
      0 -> {
        // Case 0: the builder in argument is built only here, at run time, so ids added to it
        // before this runs are included; extra is passed alongside as a single period id.
        val handler = (this.target as q0_2).c

        handler.updateMediaPeriodQueueInfo((this.argument as ImmutableList.Builder<PeriodId>).build(), this.extra as PeriodId)
      }
      1 -> {
        // Case 1: argument is a Pair whose first value is the window index and whose second is the
        // period id, and extra is the error; the listener is reached through the dispatcher's
        // second value.
        val listener: DrmEventListener = ((this.target as TaggedDispatcher).second as z0_2).i as AnalyticsCollector

        val pair = this.argument as Pair<*, *>
        listener.onDrmSessionManagerError(pair.first as Int, pair.second as PeriodId, this.extra as Exception)
      }
      2 -> {
        // Case 2 unpacks the same Pair layout as case 1 but reports a downstream format change,
        // with extra as the load data.
        val listener: SourceEventListener = ((this.target as TaggedDispatcher).second as z0_2).i as AnalyticsCollector

        val pair = this.argument as Pair<*, *>
        listener.onDownstreamFormatChanged(pair.first as Int, pair.second as PeriodId, this.extra as MediaLoadData)
      }
      3 -> {
        val dispatcher = this.target as TaggedDispatcher
        val sdkInt = Platform.sdkInt
        val player = (dispatcher.second as y_2).a
        // Case 3: argument is the new audio format and extra is the decoder reuse evaluation; both
        // go to the r listener of the player reached through the dispatcher's second value.
        player.r.onAudioInputFormatChanged(this.argument as androidx.media3.common.Format, this.extra as DecoderReuseEvaluation)
      }
      4 -> {
        val pageView = this.target as PageView
        val startIndex = this.argument as Ref.IntRef

        // Case 4: both IntRefs are read only when this runs, so writes made to them before run()
        // still change the note; argument gives the start offset and extra gives the end offset.
        pageView.showNotePopup(Note(offsetStart = startIndex.element, offsetEnd = (this.extra as Ref.IntRef).element), true)
      }
      5 -> {
        // Cases 5 and 6 complete a login request with the result bundle; case 5 calls a static
        // helper that takes the handler, while case 6 calls the handler's own method.
        CustomTabLoginMethodHandler.a(this.target as CustomTabLoginMethodHandler, this.argument as LoginClient.Request, this.extra as Bundle)
      }
      6 -> {
        (this.target as NativeAppLoginMethodHandler).a(this.argument as LoginClient.Request, this.extra as Bundle)
      }
      7 -> {
        val syncHolder = this.target as SurfaceSyncHolder
        // Case 7: rootSurfaceControl is null when the SurfaceView is not attached to a window, and
        // then nothing else in this branch runs, so extra is not run either.
        val rootSurfaceControl = (this.argument as SurfaceView).rootSurfaceControl

        if (rootSurfaceControl != null) {
          val syncGroup = com.facebook.appevents.gps.ara.a_2.r()
          syncHolder.syncGroup = syncGroup
          // checkState throws IllegalStateException if add returns false, and in that case extra
          // is never run.
          Assertions.checkState(syncGroup.add(rootSurfaceControl, com.facebook.internal.v0_2(5)))
          (this.extra as Runnable).run()
          // An empty transaction is queued for the next draw only after extra has run.
          rootSurfaceControl.applyTransactionOnDraw(android.view.SurfaceControl.Transaction())
        }
      }
      8 -> {
        val billingRef = this.target as Ref.ObjectRef<*>
        // Case 8: the ObjectRef is read at run time, so its element must already hold a
        // BillingAction; subscriptions are queried with a BillingTask built from the client
        // version and the context.
        val billingClientVersion = this.argument as InAppPurchaseUtils.BillingClientVersion
        val context = this.extra as Context

        // The query is skipped while CrashShieldHandler flags BillingLauncher, and a throw is reported to
        // CrashShieldHandler instead of leaving run().
        if (!CrashShieldHandler.isObjectCrashing(BillingLauncher::class.java)) {
          try {
            (billingRef.element as BillingAction).query(
              InAppPurchaseUtils.IAPProductType.SUBS,
              BillingTask(billingClientVersion, context, 1)
            )
          } catch (th: Throwable) {
            CrashShieldHandler.handleThrowable(th, BillingLauncher::class.java)
          }
        }
      }
      9 -> {
        val wrapper = this.target as LegacyBillingWrapper
        val productType = this.argument as InAppPurchaseUtils.IAPProductType
        val onDone = this.extra as Runnable

        // Case 9 builds, through a dynamic Proxy, an instance of the listener interface the
        // wrapper names, and HistoryListenerHandler receives its calls together with productType
        // and onDone.
        if (!CrashShieldHandler.isObjectCrashing(LegacyBillingWrapper::class.java)) {
          try {
            val listenerClass = wrapper.historyListenerClass
            val listener = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass), HistoryListenerHandler(wrapper, productType, onDone))
            val clientClass = wrapper.clientClass
            val queryMethod = wrapper.queryHistoryMethod
            var client: Any? = null
            // Client stays null when the wrapper is flagged or when reading it throws; a failure
            // here is reported against the wrapper instance, not the class.
            if (!CrashShieldHandler.isObjectCrashing(wrapper)) {
              try {
                client = wrapper.client
              } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, wrapper)
              }
            }
            // The product type string and the proxy listener are the two call arguments, and any
            // throw here is caught by the outer handler against the LegacyBillingWrapper class.
            AppUtils.invokeMethod(queryMethod, clientClass, client, productType.type, listener)
          } catch (th2: Throwable) {
            CrashShieldHandler.handleThrowable(th2, LegacyBillingWrapper::class.java)
          }
        }
      }
      10 -> {
        val wrapper = this.target as BillingWrapper
        val productType = this.argument as InAppPurchaseUtils.IAPProductType
        val onDone = this.extra as Runnable

        if (!CrashShieldHandler.isObjectCrashing(BillingWrapper::class.java)) {
          try {
            val listenerClass = wrapper.historyListenerClass
            // Case 10 differs from case 9: ListenerHandler gets productType and onDone packed into
            // one array plus the tag 1, and the query takes a built params object instead of a raw
            // type string.
            val listener = Proxy.newProxyInstance(listenerClass.classLoader, arrayOf(listenerClass), ListenerHandler(wrapper, arrayOf<Any>(productType, onDone), 1))
            val clientClass = wrapper.clientClass
            val queryMethod = wrapper.queryHistoryMethod
            // As in the legacy branch, client is null when CrashShieldHandler flags the wrapper or when
            // reading it throws.
            val client: Any? = if (!CrashShieldHandler.isObjectCrashing(wrapper)) {
              try {
                wrapper.client
              } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, wrapper)
                null
              }
            } else {
              null
            }
            val builderClass = wrapper.paramsBuilderClass
            // Query parameters are built reflectively: newBuilder(), set the product type, build()
            var params: Any? = null
            if (!CrashShieldHandler.isObjectCrashing(wrapper)) {
              try {
                val paramsClass = wrapper.paramsClass
                // newBuilder is invoked with a null receiver, so it is called as a static method
                // on the params class.
                val builder = AppUtils.invokeMethod(wrapper.newBuilderMethod, paramsClass, null)
                val typedBuilder = AppUtils.invokeMethod(wrapper.setProductTypeMethod, builderClass, builder, productType.type)
                params = AppUtils.invokeMethod(wrapper.buildMethod, builderClass, typedBuilder)
              } catch (th: Throwable) {
                CrashShieldHandler.handleThrowable(th, wrapper)
              }
            }
            // If building the params failed, params is still null here and is passed as it is.
            AppUtils.invokeMethod(queryMethod, clientClass, client, params, listener)
          } catch (th2: Throwable) {
            CrashShieldHandler.handleThrowable(th2, BillingWrapper::class.java)
          }
        }
      }
      11 -> {
        val relay = this.target as EventRelay
        val sdkInt = Platform.sdkInt
        val player = (relay.owner as y_2).a
        // Case 11 mirrors case 3 for video, with the same format and evaluation casts, but the
        // player is reached through the relay's owner.
        player.r.onVideoInputFormatChanged(this.argument as androidx.media3.common.Format, this.extra as DecoderReuseEvaluation)
      }
      12 -> {
        val playlist = this.target as CustomPlaylist
        val holder = this.extra as ScreenViewHolder
        val playlistName = playlist.playlistName
        val measuredHolder = this.argument as ScreenViewHolder

        // Case 12: the name is cut with a trailing ellipsis to fit the width measured on the
        // argument holder minus 10 pixels, and the result is shown on the extra holder; for
        // example, a measured width of 300 leaves 290 for the text.
        TextUtils.ellipsize(
          playlistName,
          findPlaylistNameText(measuredHolder).paint,
          findPlaylistNameText(measuredHolder).measuredWidth - 10f,
          TextUtils.TruncateAt.END
        ).let {
          findPlaylistNameText(holder).text = it as String
        }
      }
      13 -> {
        // Case 13 takes the window index and the period id from the dispatcher itself rather than
        // from a Pair as case 1 does, and argument is the listener.
        val dispatcher = this.target as DrmEventDispatcher
        (this.argument as DrmEventListener).onDrmSessionManagerError(dispatcher.windowIndex, dispatcher.mediaPeriodId, this.extra as Exception)
      }
      14 -> {
        val backgroundLoader = this.target as BackgroundFontLoader
        val callback = this.argument as InstrumentUtils
        val executor = this.extra as ThreadPoolExecutor

        // Case 14: if no font provider config is found for the context, the RuntimeException
        // thrown here is caught below like any other failure.
        try {
          (com.facebook.appevents.cloudbridge.d_2.j(backgroundLoader.context)
            ?: throw RuntimeException("EmojiCompat font provider not available on this device.")).let { config ->
            val metadataLoader = config.metadataLoader as FontMetadataLoader
            // The executor is set while holding the loader's lock, and before load() is called.
            synchronized(metadataLoader.lock) {
              metadataLoader.executor = executor
            }
            config.metadataLoader.load(FontLoadCallback(callback, executor))
          }
        } catch (th: Throwable) {
          // On any failure the callback gets the throwable, and the executor passed in is shut
          // down here.
          callback.onFailure(th)
          executor.shutdown()
        }
      }
      15 -> {
        // Case 15 mirrors case 13 for downstream format changes, taking the window index and the
        // period id from the preference's index and periodId.
        val preference = this.target as IntPreference
        (this.argument as SourceEventListener).onDownstreamFormatChanged(preference.index, preference.periodId as PeriodId, this.extra as MediaLoadData)
      }
      else -> {
        this.target as LoadingLayout
        // For any other caseId, the click listener in extra is called with the view in argument,
        // and nothing happens when the view is null.
        val view = this.argument as View?
        if (view != null) {
          (this.extra as View.OnClickListener).onClick(view)
        }
      }
    }
  }
}
