/*
 * Runs one of many unrelated deferred actions, picked by the integer type code and performed on
 * the two untyped arguments func and func2. Each branch casts func and func2 to the types its code
 * expects. A caller must therefore pair each code with matching argument types, or run fails with
 * a ClassCastException. The branches cover music playback errors, list adapter refreshes, opening
 * the audio player, deep link parsing, finishing a sliding-close gesture, DRM session setup, seek
 * map handling, fanning out YouTube player events, strict-mode violations and view tagging. No
 * state is kept between runs, and any code outside 0 to 22 falls through to the TagHolder branch.
 */
package app.callbacks

import app.analytics.WebViewHelper
import org.elvanor.book.textLayout
import android.app.job.JobParameters
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.strictmode.Violation
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.SeekMap.Unseekable
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import carbon.custom.AutoEllipsizeView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.service.MusicService
import drm.DrmSessionHolder
import kotlin.jvm.internal.Ref
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import org.lorsavan.livechat.ChatModel
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.Album
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.Adapter.AudioAlbumAdapter
import org.elvanor.audio.Adapter.AudioNewHymnAdapter
import org.elvanor.audio.Adapter.AudioThemeAdapter
import org.elvanor.audio.AudioPlayerActivity
import org.elvanor.book.HtmlArticleActivity
import org.elvanor.cag.app.MainActivity
import org.elvanor.thechurchofalmightygod.adapter.AudioSermonAdapter
import org.elvanor.thechurchofalmightygod.adapter.SermonAlbumListAdapter
import org.elvanor.video.helper.SlidingCloseHelper
import org.elvanor.video.helper.SlidingCloseTask
import tags.TagHolder
import youtube.PlayerEventDispatcher

/**
 * Posted action; [type] selects what is done with [func] and [func2].
 */
class ActionRunnable(
    val type: Int,
    val func: Any?,
    val func2: Any?
) : Runnable {
    /**
     * Each call runs exactly one branch of the when; the constructor values are read-only, so
     * posting the same instance again repeats the same action.
     */
    override fun run() {
        when(type) {
            0->{
                // The service's error count is reset before the track check, so it is cleared even
                // when func2 is not the current track.
                with(func as MusicService){
                    errorCount = 0
                    // The connectivity toast, the stop and the state broadcasts happen only when
                    // the failed track's id matches the track at the service's current position;
                    // an error for any other track is otherwise ignored.
                    if((func2 as Track).id == this.getTrack(this.position).id) {
                        ToastUtils.showShort(R.string.app_no_internet)
                        player?.stop()
                        updateForAction("org.ElvaNor.CAG.playstatechanged")
                        sendBroadcastAction("org.ElvaNor.CAG.playstatechanged")
                        notifier.update()
                    }
                }
            }

            // A null list from func2 is replaced with an empty ArrayList, so the adapter never
            // holds null; the same null fallback is used for codes 2, 3, 20 and 21.
            1->{
                (func as AudioAlbumAdapter).albums = func2 as ArrayList<Album>? ?: ArrayList()
                (func as AudioAlbumAdapter).notifyDataSetChanged()
            }

            2->{
                (func as AudioNewHymnAdapter).tracks = func2 as ArrayList<Track>? ?: ArrayList()
                (func as AudioNewHymnAdapter).notifyDataSetChanged()
            }

            3->{
                (func as AudioThemeAdapter).themes = func2 as ArrayList<org.elvanor.arch.api.entity.AudioTheme>? ?: ArrayList()
                (func as AudioThemeAdapter).notifyDataSetChanged()
            }

            // func2 must be a non-null Track, because the as cast has no null fallback here.
            4->{
                (func as AudioPlayerActivity).loadAlbumCover(func2 as Track)
            }

            5->{
                with(func as HtmlArticleActivity){
                    if (readOffset != null) {
                        // readOffset is a character offset into the article text, not a pixel
                        // value; it is converted to a pixel scroll position below.
                        val offset = readOffset!!.toInt()
                        val scrollView = com.bumptech.glide.d_2.findScrollView(this)
                        val contentView = com.bumptech.glide.d_2.findContentText(this)
                        // The scroll target is the top pixel of the line that contains the offset,
                        // plus the content view's top margin. For example, a line top of 1200 and
                        // a margin of 40 give scrollY 1240. With no text layout, only the margin
                        // is used.
                        scrollView.scrollY = (contentView.textLayout?.getLineTop(contentView.textLayout!!.getLineForOffset(offset)) ?: 0) +
                                ((com.bumptech.glide.d_2.findContentText(this).layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
                    }

                    // The screenshot view (func2) is removed from the decor view after
                    // scrolling, even without a saved offset.
                    window?.decorView?.let { decorView ->
                        val group = decorView as ViewGroup
                        group.removeView(func2 as View)
                    }
                }
            }

            6->{
                // The album and track are passed as parcelables under the keys album and track, so
                // the player activity must read those same keys.
                val bundle = Bundle()
                bundle.putParcelable("album", (func as Album))
                bundle.putParcelable("track", (func2 as Track))
                ActivityUtils.startActivity(bundle, AudioPlayerActivity::class.java)
            }

            7->{
                // func is the link text and func2 the activity that handles it; an empty link does
                // nothing.
                val link = func as String
                val activity = func2 as MainActivity
                if (link.isNotEmpty()) {
                    AppUtils.debugLog().log("D Custom DynamicLink success? " + true + " homeFragment? " + (activity.fragmentSwitcher.homeFragment() == null))
                    AppUtils.debugLog().log(" Custom DynamicLink Link=>" + link)
                    if (link.startsWith("intent://")) {
                        // The intent prefix and the end suffix are stripped, and the rest is split
                        // on semicolons into key=value parts.
                        val infos = link.removePrefix("intent://").removeSuffix(";end;").split(";")
                        var pkg: String? = null
                        var url: String? = null
                        try {
                            infos.forEach {
                                if (it.startsWith("package=")) {
                                    // The second argument of substringAfter is the fallback value,
                                    // returned only when the delimiter is missing, which cannot
                                    // happen once startsWith has matched.
                                    pkg = it.substringAfter("package=", it)
                                } else if (it.startsWith("S.browser_fallback_url=")) {
                                    url = it.substringAfter("S.browser_fallback_url=", it)
                                    // Only the text after the first url= is kept. For example,
                                    // S.browser_fallback_url=A?url=B gives B, and a fallback with
                                    // no url= is kept whole.
                                    val temp = url!!.indexOf("url=")
                                    if (temp != -1) {
                                        url = url!!.substring(temp + "url=".length)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                        val deepLink = Pair(pkg, url)
                        // The link is handled only when the package matches this app's own package
                        // name and the extracted URL starts with http; a missing package or URL
                        // leaves pkg or url null, so nothing happens.
                        if (deepLink.first.equals(activity.packageName, false)
                            && deepLink.second != null && deepLink.second!!.startsWith("http")) {
                            val deeplink = Uri.parse(deepLink.second!!)
                            AppUtils.debugLog().log("Long url=>" + deeplink)
                            activity.handleDeepLink(deeplink)
                        }
                    } else if (link.startsWith("http")) {
                        // Plain http and https links go straight to handleDeepLink; any other
                        // scheme is ignored.
                        activity.handleDeepLink(Uri.parse(link))
                    }
                }
            }

            8->{
                (func as View).findViewById<AutoEllipsizeView>(org.elvanor.cag.R.id.tv_text)
                    .setText((func2 as ChatModel).popup_text)
            }

            9->{
                // The gesture is only settled on release or cancel, and only while swiping is
                // false; setting swiping to true first keeps repeated events from starting a
                // second animation.
                if (((func as MotionEvent).action == MotionEvent.ACTION_UP ||
                            (func as MotionEvent).action == MotionEvent.ACTION_CANCEL) &&
                    !(func2 as SlidingCloseHelper).swiping) {
                    (func2 as SlidingCloseHelper).swiping = true
                    val decorTop = (func2 as SlidingCloseHelper).contentView.translationY
                    // Release past a quarter of ScreenUtils.getScreenHeight() closes; for example, with 2000 the limit
                    // is 500. Any smaller positive offset animates back to 0 over 300 ms.
                    if (decorTop > ScreenUtils.getScreenHeight() / 4) {
                        (func2 as SlidingCloseHelper).animateClose()
                    } else if (decorTop > 0) {
                        (func2 as SlidingCloseHelper).closing = true
                        (func2 as SlidingCloseHelper).contentView
                            .animate()
                            .translationY(0f)
                            .setDuration(300L)
                            .setInterpolator((func2 as SlidingCloseHelper).interpolator.value)
                            .withEndAction(SlidingCloseTask((func2 as SlidingCloseHelper),1))
                            .start()
                    }
                }
            }

            10->{
                // The list passes only its size; for example, 5 items scroll to position 4, placed
                // at the top edge with offset 0.
                with(func2 as List<*>){
                    ((func as RecyclerView).layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        this.size - 1, 0)
                }
            }

            11->{
                with(func as DrmSessionHolder) {
                    // A new session is requested only while sessionManager.a is nonzero and the
                    // holder has not been released; otherwise the current session is left
                    // unchanged.
                    if (sessionManager.a != 0 && !released) {
                        session = sessionManager.a(
                            sessionManager.g!!,
                            eventDispatcher,
                            (func2 as Format),
                            false
                        )
                    }
                }

            }

            12->{
                // The first value may be null, but the second is cast without a null fallback and
                // must be a String.
                WebViewHelper.logEvent(
                    (func as String?),
                    (func2 as String)
                )
            }

            // Passing false for the reschedule flag tells the job scheduler that the job is
            // finished and should not be retried.
            13->{
                (func as JobInfoSchedulerService).jobFinished(func2 as JobParameters, false)
            }

            14->{
                with(func as androidx.media3.exoplayer.source.g_2){
                    val seekMap = func2 as SeekMap
                    // The given seek map is stored only when D is null; otherwise an unseekable
                    // map with an unknown duration is stored instead.
                    L = if (D == null) seekMap else Unseekable(C.TIME_UNSET)
                    M = seekMap.getDurationUs()
                    // The stream is treated as live only when S is false and the duration is
                    // unknown; N and O are then set from that result.
                    val live = !S && seekMap.getDurationUs() == C.TIME_UNSET
                    N = live
                    O = if (live) 7 else 1
                    if (H) {
                        // When H is set, the seekability, live flag and duration are passed on
                        // through m.R; otherwise x() runs instead.
                        m.R(seekMap.isSeekable(), N, M)
                    } else {
                        x()
                    }
                }
            }

            15->{
                (func as PlayerEventDispatcher).registry.run {
                    // These listeners are used as they are. Quality and rate changes below cast
                    // each listener to AbstractYouTubePlayerListener, so every registered listener must
                    // be one there.
                    listeners.forEach {
                        // Every registered listener receives the same player instance and state,
                        // in the order the registry holds them.
                        it.onStateChange(getInstance(), (func2 as PlayerConstants.PlayerState))
                    }
                }
            }

            16->{
                (func as PlayerEventDispatcher).registry.run {
                    listeners.forEach {
                        (it as AbstractYouTubePlayerListener).onPlaybackQualityChange(getInstance(), (func2 as PlayerConstants.PlaybackQuality))
                    }
                }
            }

            17->{
                (func as PlayerEventDispatcher).registry.run {
                    listeners.forEach {
                        (it as AbstractYouTubePlayerListener).onPlaybackRateChange(getInstance(), (func2 as PlayerConstants.PlaybackRate))
                    }
                }
            }

            18->{
                (func as PlayerEventDispatcher).registry.run {
                    listeners.forEach {
                        // The video id is passed as a String, and each listener is called in turn.
                        it.onVideoId(getInstance(), (func2 as String))
                    }
                }
            }

            19->{
                (func as PlayerEventDispatcher).registry.run {
                    listeners.forEach {
                        // The error is passed on with a cast and no null fallback, so func2 must
                        // be a PlayerError.
                        it.onError(getInstance(), func2 as PlayerConstants.PlayerError)
                    }
                }
            }

            20->{
                with(func as AudioSermonAdapter){
                    this.albums = (func2 as ArrayList<Album>?) ?: ArrayList()
                    notifyDataSetChanged()
                }
            }

            21->{
                with(func as SermonAlbumListAdapter) {
                    this.albums = (func2 as ArrayList<Album>?) ?: ArrayList()
                    notifyDataSetChanged()
                }
            }

            22->{
                val violation = func2 as Violation
                // func is a prefix that is joined directly to the message, so a null func prints
                // as the word null.
                Log.e("FragmentStrictMode", (func as String?) + "Policy violation with PENALTY_DEATH in ", violation)
                // The violation is logged first and then thrown, so the log entry is written
                // before the exception ends the posting thread.
                throw violation
            }

            else->{
                // Any other type code lands here, so func must be a TagHolder and func2 an array
                // of views.
                with(func as TagHolder){
                    // A key equal to View.NO_ID disables its step; otherwise each view is stamped
                    // with the current System.nanoTime under that key.
                    if (timeTagKey != View.NO_ID) {
                        for (view in (func2 as Array<View>)) {
                            view.setTag(timeTagKey, System.nanoTime())
                        }
                    }
                    // This runs after the time stamp, so if both keys are the same, the stamp just
                    // written is cleared again to null.
                    if (clearTagKey != View.NO_ID) {
                        for (view in (func2 as Array<View>)) {
                            view.setTag(clearTagKey, null)
                        }
                    }
                }
            }
        }
    }

}
