/*
 * Handles clicks for many list rows, menus and dialogs through one View.OnClickListener. caseId
 * picks the branch, and host, arg1 and arg2 are cast to the types that branch expects, so a
 * mismatched argument throws ClassCastException when the view is tapped. Depending on the branch,
 * a click opens a track's more-menu, starts a list activity with a Bundle, opens a chapter,
 * article or book through the BookService registered in TaskHolder, starts video playback, moves a
 * video into a playlist in VideoDb, starts the sleep timer, or hands a share intent to the chosen
 * app. Shared state lives in the lazily created AudioMethodUtil.instance and SleepTimer.instance
 * and in the more-menu fields each adapter keeps. The private extensions at the end map the
 * builder calls used by the remove and delete confirmations onto AlertDialogBuilder.
 */
package org.elvanor.audio.Adapter

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TimePicker
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ToastUtils
import com.example.newbiechen.ireader.widget.page.PageDialogListener
import com.facebook.share.model.ShareLinkContent
import fbdialog.ShareLinkDialog
import fbshare.LinkContentBuilder
import java.lang.ref.WeakReference
import java.util.ArrayList
import kotlin.jvm.internal.Ref
import app.tasks.TaskHolder
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.lorsavan.sharedialog.ShareBottomDialogAdapter
import org.elvanor.arch.R
import org.elvanor.arch.api.entity.CustomPlaylist
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.api.model.BaseCategoryModel
import org.elvanor.arch.api.model.GospelTruthDetailResult
import org.elvanor.arch.api.model.HomeClassicModel
import org.elvanor.arch.api.model.HomeMultipleTagsModel
import org.elvanor.arch.api.model.HomeNormalModel
import org.elvanor.arch.api.model.HomePostModel
import org.elvanor.arch.api.model.HomeStoryModel
import org.elvanor.arch.api.model.HomeThreeTruthsData
import org.elvanor.arch.api.model.TrickResult
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioBaseMainActivity
import org.elvanor.audio.AudioCollectActivity
import org.elvanor.audio.AudioMultipleChoiceActivity
import org.elvanor.audio.AudioSheetListActivity
import org.elvanor.audio.AudioTimingActivity
import org.elvanor.audio.SongHelper.AudioMethodUtil
import org.elvanor.audio.SongHelper.UserView
import org.elvanor.audio.SongHelper.SleepTimer
import org.elvanor.audio.popup.AudioDetailMoreDialog
import org.elvanor.audio.popup.AudioDetailMorePopup
import org.elvanor.audio.popup.PopupDialogListener
import org.elvanor.book.BookHelper
import org.elvanor.cag.app.serviceProvider.BookServiceImpl
import org.elvanor.cag.app.serviceProvider.MoreServiceImpl
import org.elvanor.home.GospelQAListActivity
import org.elvanor.home.GospelTrueListActivity
import org.elvanor.home.GospelWitnessListActivity
import org.elvanor.home.LifeWitnessListActivity
import org.elvanor.home.MultipleListActivity
import org.elvanor.home.NewsListActivity
import org.elvanor.home.StoryListActivity
import org.elvanor.home.TrickListActivity
import org.elvanor.home.viewholder.BookVH
import org.elvanor.home.viewholder.ListWithHeaderVH
import org.elvanor.home.viewholder.NumberTitleVH
import org.elvanor.home.viewholder.ThumbnailVH
import org.elvanor.home.viewholder.VideoCategoryVH
import org.elvanor.plan.PlanViewUtils
import org.elvanor.router.model.Video
import org.elvanor.video.db.VideoDb
import org.elvanor.video.helper.AddToSheetHolder
import playback.VideoServiceExt
import player.PlayerHelper
import services.BookService
import services.MoreService
import services.VideoService
import xm.AppInfo
import timer.TimerPickListener
import app.helper2.AppHelper

/**
 * One listener class serves every branch of onClick. The meaning of host, arg1 and arg2 depends on
 * caseId, and each branch reads only the ones it casts. Some branches leave arg1 or arg2 unread,
 * for example arg1 in case 0 and arg2 in case 13 outside its book branch.
 */
class ActionClickListener(
    val host: Any?,
    val caseId: Int,
    val arg1: Any?,
    val arg2: Any?
) : View.OnClickListener {
    /**
     * Listener for the multiple-choice entry of [AudioRecentAdapter].
     * @param src the adapter that owns the track list
     */
    constructor(src: AudioRecentAdapter, ref: Ref.ObjectRef<String?>, v: View) : this(src, 1, v, ref)

    /**
     * caseId 0 to 17 each has its own branch. Any other value, including negative ones, falls into
     * the else branch, which treats the arguments as a share-sheet adapter, its row holder and an
     * AppInfo.
     */
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                val adapter = host as AudioDetailAdapter
                val holder = arg2 as AudioDetailAdapter.TrackViewHolder
                // layoutPosition indexes trackList directly here. Case 2 subtracts one for a
                // header row, but this adapter has no such offset.
                val track = adapter.trackList[holder.layoutPosition] as Track
                val finalImg = PlanViewUtils.findThreeDotIcon(holder)

                // Acts only when ActivityUtils.getTopActivity() returns an AudioBaseMainActivity; for any other result
                // the click does nothing.
                if (ActivityUtils.getTopActivity() is AudioBaseMainActivity) {
                    if (AppUtils.isTablet()) {
                        // On tablets the menu is a popup anchored at the row's three-dot icon. On
                        // other devices it is a dialog. Whichever is created is stored on the
                        // adapter, in morePopup or moreDialog2.
                        val popup = AudioDetailMorePopup(ActivityUtils.getTopActivity(), track, "online", "")
                        adapter.morePopup = popup
                        popup.showAt(finalImg)
                    } else {
                        val dialog = AudioDetailMoreDialog(ActivityUtils.getTopActivity(), track, "online", "")
                        adapter.moreDialog2 = dialog
                        // setup() runs before show(), and show() is reached through the adapter
                        // field that was just assigned.
                        dialog.setup()
                        adapter.moreDialog2?.show()
                    }
                }
            }

            // This is the branch that the secondary constructor builds: host is the adapter, arg1
            // the clicked view and arg2 the shared reference holding the sheet id.
            1 -> {
                val adapter = host as AudioRecentAdapter
                val end_id = arg2 as Ref.ObjectRef<String>
                val v = arg1 as View
                val type: Int
                // The list's source is mapped to the multiple-choice type code: recent gives 3,
                // collect 1, sheet 2, local 4, and anything else 0. Only "sheet" writes to end_id.
                // For every other source, the sheetId extra carries whatever the caller's
                // reference already held.
                when (adapter.sourceType) {
                    "recent" -> {
                        type = 3
                    }

                    "collect" -> {
                        type = 1
                    }

                    "sheet" -> {
                        end_id.element = adapter.playlistId.toString()
                        type = 2
                    }

                    "local" -> {
                        type = 4
                    }

                    else -> {
                        type = 0
                    }
                }

                // The shared instance is created on first use. The current track list is handed
                // over through it, not through the intent extras.
                if (AudioMethodUtil.instance == null) {
                    AudioMethodUtil.instance = AudioMethodUtil()
                }
                val methodUtil = AudioMethodUtil.instance as AudioMethodUtil
                methodUtil.trackList = adapter.tracks
                val context = v.context
                val intent = Intent(context, AudioMultipleChoiceActivity::class.java)
                intent.putExtra("multipleChoiceType", type)
                intent.putExtra("sheetId", end_id.element)
                context.startActivity(intent)
                // The click is logged only after the activity has been started.
                AppUtils.logAudioListClick(1)
            }

            2 -> {
                val adapter = host as AudioRecentAdapter
                val hold = arg2 as AudioRecentAdapter.TrackViewHolder
                // the first row is the list header
                val track = adapter.tracks[hold.layoutPosition - 1] as Track
                val finalImg = PlanViewUtils.findThreeDotIcon(hold)
                if (ActivityUtils.getTopActivity() is AudioBaseMainActivity) {
                    if (AppUtils.isTablet()) {
                        // Both menu paths here dereference playlistId with !!, so a null
                        // playlistId throws for every sourceType. Unlike case 0, the tablet popup
                        // is not stored on the adapter.
                        AudioDetailMorePopup(ActivityUtils.getTopActivity(), track, adapter.sourceType, adapter.playlistId!!).showAt(finalImg)
                    } else {
                        val dialog = AudioDetailMoreDialog(ActivityUtils.getTopActivity(), track, adapter.sourceType, adapter.playlistId!!)
                        adapter.moreDialog = dialog
                        dialog.setup()
                        adapter.moreDialog?.show()
                    }
                }
            }

            3 -> {
                val hold = host as AudioSheetAdapter.SongSheetsViewHolder
                val v = arg1 as View
                val adapter = arg2 as AudioSheetAdapter
                // the sheet rows follow three leading rows; -1 is the favourites row
                val position = hold.layoutPosition - 3
                // For example, layoutPosition 2 gives -1 and opens the favourites screen, while
                // layoutPosition 4 gives 1 and opens sheets[1].
                if (position == -1) {
                    ActivityUtils.startActivity(Intent(v.context, AudioCollectActivity::class.java))
                } else {
                    val sheet = adapter.sheets[position]
                    val id = sheet.id
                    val name = sheet.title
                    // The sheet's id and title travel to AudioSheetListActivity as the "sheetId"
                    // and "sheetName" extras.
                    val bundle = Bundle()
                    bundle.putString("sheetId", id)
                    bundle.putString("sheetName", name)
                    ActivityUtils.startActivity(bundle, AudioSheetListActivity::class.java)
                }
            }

            4 -> {
                // The picker dialog is dismissed before the time is read, so it closes even when
                // the chosen time is zero and nothing else happens.
                val dialog = host as AlertDialog
                val adapter = arg2 as UserView
                dialog.dismiss()
                val timePicker = arg1 as TimePicker
                // Hours are converted to minutes and added to the minutes. For example, 1 h 30 min
                // gives 60 + 30 = 90, and 0 h 0 min gives 0, which starts no timer.
                val hourMinutes = timePicker.currentHour * 60
                val minute = timePicker.currentMinute
                val time = minute + hourMinutes
                if (time > 0) {
                    val listener = adapter.listener
                    if (listener != null) {
                        val pickListener = listener as TimerPickListener
                        if (time > 0) {
                            // The listener's owner must be an AudioTimingActivity. The radio group
                            // is cleared before the custom button is checked, so only that choice
                            // shows as selected. Clearing reports the unchecked preset to the
                            // group's listener, so it comes before the timer moves to the custom
                            // choice (the listener ignores the timer's own choice).
                            val timingActivity = pickListener.owner as AudioTimingActivity
                            AppHelper.timingGroup(timingActivity).clearCheck()
                            AppHelper.customTimingButton(timingActivity).isChecked = true
                            if (SleepTimer.instance == null) {
                                SleepTimer.instance = SleepTimer()
                            }
                            val quitTimer = SleepTimer.instance as SleepTimer
                            // The timer gets the total in minutes together with the custom
                            // button's id as the selected choice.
                            quitTimer.start(time, org.elvanor.audio.R.id.btn_custom_setting)
                        }
                    }
                }
            }

            5 -> {
                val popup = host as AudioDetailMorePopup
                val v = arg1 as Activity
                val sheetId = arg2 as String

                // A "local" popup asks to delete the offline file, with the message in the warning
                // colour, and uses PopupDialogListener mode 2. Any other popup asks to remove the
                // track and passes the sheet id to PageDialogListener mode 2.
                if (popup.dialogType == "local") {
                    val wrapper = v
                    val builder = AlertDialogBuilder(wrapper, 0)
                    builder.contentColor = ContextCompat.getColor(Utils.getApp(), R.color.warning)
                    val message = Utils.getApp().getString(R.string.audio_offline_delete)
                    builder.content(message)
                    builder.positive(R.string.app_delete, PopupDialogListener(popup, 2))
                    builder.negative(R.string.app_cancel, null)
                    builder.create().show()
                } else {
                    val builder = AlertDialogBuilder(v, 0)
                    builder.contentText = AppUtils.getString(R.string.audio_sure_remove_this)
                    builder.positive(R.string.app_ensure, PageDialogListener(2, popup, sheetId))
                    builder.negative(R.string.app_cancel, null)
                    builder.create().show()
                }
                // The popup is dismissed as soon as the confirmation is shown, whatever the user
                // later picks in that dialog. The log call runs either way.
                popup.dismissPopup()
                AppUtils.logAudioMoreClick(6)
            }

            6 -> {
                val articleBean = host as HomePostModel.ArticleListBean
                val model = arg1 as HomePostModel
                val activity = arg2 as GospelQAListActivity
                // A chapter opens only when both bookId and pieceId are non-empty. Otherwise the
                // article's page URL is built from a fixed base, the model's article path and the
                // bean's name.
                if (!articleBean.bookId.isNullOrEmpty() && !articleBean.pieceId.isNullOrEmpty()) {
                    val bookService = TaskHolder.getDefaultImpl(BookService::class.java) as BookService?
                    if (bookService != null) {
                        (bookService as BookServiceImpl).openChapter(
                            articleBean.bookId,
                            articleBean.pieceId,
                            articleBean.share
                        )
                    }
                } else if (TaskHolder.getDefaultImpl(BookService::class.java) as BookService? != null) {
                    // This branch runs only when a BookService is registered, but it opens the
                    // page through BookHelper, not through the service. A null share is sent as
                    // "".
                    val article = "https://appserver.example" + model.article + articleBean.name
                    BookHelper.openHtmlArticle(article, share = articleBean.share ?: "")
                }
                // The click is logged even when no service is registered and nothing was opened.
                AppUtils.logArticleClick(activity.pageTitle, articleBean.title)
            }

            7 -> {
                val item = host as GospelTruthDetailResult.ListBeanX
                val video = arg1 as Video
                val activity = arg2 as GospelTrueListActivity

                var childItem: GospelTruthDetailResult.ListBeanX.ListBeen? = null
                // The loop has no break, so if several children share the video's id, the last one
                // wins. If none matches, childItem stays null and an empty id and title are used.
                for (item1 in item.list) {
                    if (item1.videoId == video.id) {
                        childItem = item1
                    }
                }

                if (TaskHolder.getDefaultImpl(VideoService::class.java) as VideoService? != null) {
                    PlayerHelper.startRecommendPlayer(
                        video.id ?: "",
                        childItem?.id ?: "",
                        activity.intent.getStringExtra("mode") ?: ""
                    )
                }
                AppUtils.logVideoClick(activity.pageTitle, childItem?.title ?: "")
            }

            8 -> {
                val listBean = host as HomeMultipleTagsModel.ListBean
                val activity = arg1 as MultipleListActivity
                val model = arg2 as HomeMultipleTagsModel
                // As in case 6, a chapter needs both ids. Without them, the article opens through
                // the service's openArticle with the list's mode and cssUrl.
                if (!listBean.bookId.isNullOrEmpty() && !listBean.chapterId.isNullOrEmpty()) {
                    val bookService = TaskHolder.getDefaultImpl(BookService::class.java) as BookService?
                    if (bookService != null) {
                        (bookService as BookServiceImpl).openChapter(
                            listBean.bookId,
                            listBean.chapterId,
                            listBean.share
                        )
                    }
                } else {
                    val bookService = TaskHolder.getDefaultImpl(BookService::class.java) as BookService?
                    if (bookService != null) {
                        // pokeUrl is used when it is non-null, otherwise turnUrl. For example,
                        // with pokeUrl null and turnUrl "/t/", the path becomes "/t/" followed by
                        // the bean's name.
                        val url = "https://appserver.example" + (model.pokeUrl ?: model.turnUrl) + listBean.name
                        (bookService as BookServiceImpl).openArticle(
                            url,
                            activity.mode,
                            activity.cssUrl,
                            listBean.share,
                            listBean.id
                        )
                    }
                }
                AppUtils.logArticleClick(activity.pageTitle, listBean.title)
            }

            9 -> {
                val model = host as HomeStoryModel
                val articleBean = arg1 as HomeStoryModel.ArticleListBean
                val activity = arg2 as StoryListActivity
                // This list has no chapter form, so each click opens an article page with an empty
                // cssUrl.
                val bookService = TaskHolder.getDefaultImpl(BookService::class.java) as BookService?
                if (bookService != null) {
                    // The page URL joins the fixed base, the model's articleUrl and the bean's
                    // article. A null share is passed as "".
                    val url = "https://appserver.example" + model.articleUrl + articleBean.article
                    (bookService as BookServiceImpl).openArticle(
                        url,
                        activity.mode,
                        "",
                        articleBean.share ?: "",
                        articleBean.id
                    )
                }

                AppUtils.logArticleClick(activity.getPageTitle(), articleBean.title)
            }

            10 -> {
                val trickListBean = host as TrickResult.TrickListBean
                val model = arg1 as TrickResult
                val activity = arg2 as TrickListActivity
                // This follows the same chapter-or-article choice as case 8, with the article path
                // taken from the result's trickUrl.
                if (!trickListBean.bookId.isNullOrEmpty() && !trickListBean.chapterId.isNullOrEmpty()) {
                    val bookService = TaskHolder.getDefaultImpl(BookService::class.java) as BookService?
                    if (bookService != null) {
                        (bookService as BookServiceImpl).openChapter(
                            trickListBean.bookId,
                            trickListBean.chapterId,
                            trickListBean.share
                        )
                    }
                } else {
                    val bookService = TaskHolder.getDefaultImpl(BookService::class.java) as BookService?
                    if (bookService != null) {
                        // A null activity mode is sent to openArticle as "".
                        val url = "https://appserver.example" + model.trickUrl + trickListBean.name
                        (bookService as BookServiceImpl).openArticle(
                            url,
                            activity.mode ?: "",
                            "",
                            trickListBean.share,
                            trickListBean.id
                        )
                    }
                }
                AppUtils.logArticleClick(activity.pageTitle, trickListBean.title)
            }

            11 -> {
                val bookVH = host as BookVH
                val listBean = arg1 as HomeClassicModel.ListBean
                val adapter = arg2 as BookVH.BookAdapter
                val bookService = TaskHolder.getDefaultImpl(BookService::class.java) as BookService?
                if (bookService != null) {
                    (bookService as BookServiceImpl).openClassic(bookVH.bookId, listBean.chapterId, adapter.bookName, listBean.title)
                }
                AppUtils.logBookClick(listBean.title)
            }

            12 -> {
                val vh = host as ListWithHeaderVH
                val holder = arg1 as ScreenViewHolder
                val videoListBean = arg2 as HomeThreeTruthsData.VideoListBean
                // Unlike the other video branches, this one logs before playback starts. The title
                // is read from the row's header view and becomes "" when that text is null.
                AppUtils.logVideoClick(vh.pageTitle, PlayerHelper.headerTitleView(holder).text?.toString() ?: "")
                if (TaskHolder.getDefaultImpl(VideoService::class.java) as VideoService? != null) {
                    PlayerHelper.startRecommendPlayer(videoListBean.videoId ?: "", videoListBean.id, vh.mode)
                }
            }

            13 -> {
                val homeNormalModel = host as BaseCategoryModel
                val holder = arg1 as NumberTitleVH
                // The checks run in order: the quiz category, then the tricks category, then the
                // holder's "news" mode, and finally the book fallback. The first match wins, so a
                // "Tricks" category with mode "news" opens the tricks list.
                if ("Gospel-quiz" == homeNormalModel.category) {
                    val bundle = Bundle()
                    bundle.putString("title", AppHelper.titleView(holder).text.toString())
                    ActivityUtils.startActivity(bundle, GospelQAListActivity::class.java)
                } else if ("Tricks" == homeNormalModel.category) {
                    val bundle = Bundle()
                    bundle.putString("title", AppHelper.titleView(holder).text.toString())
                    bundle.putString("mode", holder.mode)
                    ActivityUtils.startActivity(bundle, TrickListActivity::class.java)
                } else if (holder.mode == "news") {
                    val bundle = Bundle()
                    bundle.putString("title", AppHelper.titleView(holder).text.toString())
                    bundle.putString("type", homeNormalModel.type)
                    ActivityUtils.startActivity(bundle, NewsListActivity::class.java)
                } else {
                    // Only this fallback reads arg2, so the other branches work with any arg2.
                    val classicModel = arg2 as HomeClassicModel
                    val bookService = TaskHolder.getDefaultImpl(BookService::class.java) as BookService?
                    if (bookService != null) {
                        (bookService as BookServiceImpl).openBook(
                            classicModel.cover,
                            holder.bookId,
                            classicModel.summary ?: "",
                            (classicModel.bookName ?: classicModel.title)!!,
                            classicModel.bookCategory ?: "",
                            holder.bookType
                        )
                    }
                }
                AppUtils.logCategoryMoreClick(holder.categoryTitle)
            }

            14 -> {
                val model = host as HomeNormalModel.ListBean
                val mode = arg1 as String
                val holder = arg2 as ThumbnailVH

                val videoService = TaskHolder.getDefaultImpl(VideoService::class.java) as VideoService?
                if (videoService != null) {
                    // A null videoId is passed as "". Nothing opens when no VideoService is
                    // registered, but the click is still logged.
                    VideoServiceExt.openVideo(videoService, model.videoId ?: "", mode)
                }
                AppUtils.logVideoClick(holder.categoryTitle, model.title)
            }

            15 -> {
                val homeNormalModel = host as BaseCategoryModel
                val holder = arg1 as ThumbnailVH
                // The same object is used under both types, so a host that is not a
                // HomeNormalModel throws here before any branch runs.
                val normalModel = homeNormalModel as HomeNormalModel

                // Routing is decided as follows. "Life" opens the life list. "Poke" and "Return"
                // open the multiple list. "Winner", "Wonderful", "Rescue", "Sermon",
                // "Feature-articles" or a "soul" mode opens the witness list. Anything else opens
                // the news list only when the mode is "news", and otherwise opens nothing but
                // still logs.
                if ("Life" == normalModel.category) {
                    val dataList = normalModel.list as ArrayList<HomeNormalModel.ListBean>
                    val tagList = normalModel.tagList
                    val tempList = ArrayList<HomeNormalModel.ListBean>()
                    // The bundle gets its own ArrayList copy of the model's list, and the tags are
                    // copied the same way below.
                    tempList.addAll(dataList)
                    val bundle = Bundle()
                    bundle.putString("title", AppHelper.titleView(holder).text.toString())
                    bundle.putString("mode", holder.mode)
                    bundle.putString("category", normalModel.category)
                    bundle.putString("tag", normalModel.tag)
                    bundle.putString("playlist", normalModel.playlist)
                    bundle.putBoolean("hasVideoData", normalModel.isHasVideoData)
                    bundle.putString("imageUrl", holder.imageUrl)
                    bundle.putString("articleUrl", holder.articleUrl)
                    bundle.putString("cssUrl", "")
                    bundle.putParcelableArrayList("dataList", tempList)
                    bundle.putString("videoPlatform", "Youtube")
                    val tempTags = ArrayList<String>()
                    tempTags.addAll(tagList)
                    bundle.putStringArrayList("tagList", tempTags)
                    ActivityUtils.startActivity(bundle, LifeWitnessListActivity::class.java)
                } else if ("Poke" != normalModel.category && "Return" != normalModel.category) {
                    if ("Winner" != normalModel.category &&
                        "Wonderful" != normalModel.category &&
                        "Rescue" != normalModel.category &&
                        "soul" != holder.mode &&
                        "Sermon" != normalModel.category &&
                        "Feature-articles" != normalModel.category
                    ) {
                        if (holder.mode == "news") {
                            val bundle = Bundle()
                            bundle.putString("title", AppHelper.titleView(holder).text.toString())
                            // The news type is read from arg2, not from the host model.
                            bundle.putString("type", (arg2 as BaseCategoryModel).type)
                            ActivityUtils.startActivity(bundle, NewsListActivity::class.java)
                        }
                    } else {
                        val dataList = normalModel.list as ArrayList<HomeNormalModel.ListBean>
                        // Only the "Feature-articles" category sets isAllArticle to true. The
                        // other categories in this group send false.
                        val isAllArticle = "Feature-articles" == normalModel.category
                        val tempList = ArrayList<HomeNormalModel.ListBean>()
                        tempList.addAll(dataList)
                        val bundle = Bundle()
                        bundle.putString("title", AppHelper.titleView(holder).text.toString())
                        bundle.putString("mode", holder.mode)
                        bundle.putString("category", normalModel.category)
                        bundle.putString("tag", normalModel.tag)
                        bundle.putString("playlist", normalModel.playlist)
                        bundle.putBoolean("hasVideoData", normalModel.isHasVideoData)
                        bundle.putString("imageUrl", holder.imageUrl)
                        bundle.putString("articleUrl", holder.articleUrl)
                        bundle.putString("cssUrl", "")
                        bundle.putParcelableArrayList("dataList", tempList)
                        bundle.putString("videoPlatform", "Youtube")
                        bundle.putBoolean("isAllArticle", isAllArticle)
                        ActivityUtils.startActivity(bundle, GospelWitnessListActivity::class.java)
                    }
                } else {
                    // This branch handles the "Poke" and "Return" categories and passes no list
                    // data, only the title, category, mode and an empty cssUrl.
                    val bundle = Bundle()
                    bundle.putString("title", AppHelper.titleView(holder).text.toString())
                    bundle.putString("category", normalModel.category)
                    bundle.putString("mode", holder.mode)
                    bundle.putString("cssUrl", "")
                    ActivityUtils.startActivity(bundle, MultipleListActivity::class.java)
                }

                AppUtils.logCategoryMoreClick(holder.categoryTitle)
            }

            16 -> {
                val video = host as Video
                val adapter = arg1 as VideoCategoryVH.VideoAdapter
                val holder = arg2 as VideoCategoryVH
                val videoService = TaskHolder.getDefaultImpl(VideoService::class.java) as VideoService?
                if (videoService != null) {
                    // The mode comes from the inner video adapter, not from the view holder, whose
                    // category title is used only for the log.
                    VideoServiceExt.openVideo(videoService, video.id, adapter.mode)
                }
                AppUtils.logVideoClick(holder.categoryTitle, video.title)
            }

            17 -> {
                val playlist = host as CustomPlaylist
                val id = arg1 as String
                val holder = arg2 as AddToSheetHolder
                val videoIdList = playlist.getAllVideoIdList()
                // Removing the id before adding it moves an existing entry to the end instead of
                // duplicating it. For example, [a, b, c] with b added becomes [a, c, b].
                if (videoIdList.contains(id)) {
                    videoIdList.remove(id)
                }
                videoIdList.add(id)
                // Only status 0 is raised to 1, and any other status is left as it is.
                if (playlist.status == 0) {
                    playlist.status = 1
                }
                val videoIds = videoIdList.joinToString("|")
                // drop separators left at either end
                playlist.videoIds = videoIds.trim { it == '|' }
                val application = Utils.getApp()
                // The row is rewritten on the calling thread. The picker dialog, the toast and the
                // MoreService notice follow only after the update returns.
                VideoDb.getInstance(application).playlistDao().update(playlist)
                holder.dialog?.dismiss()
                ToastUtils.showShort(R.string.video_add_success)
                val moreService = TaskHolder.getDefaultImpl(MoreService::class.java) as MoreService?
                if (moreService != null) {
                    (moreService as MoreServiceImpl).notifyPlaylistChanged()
                }
                AppUtils.logAddToPlaylist(playlist.playlistName)
            }

            else -> {
                val adapter = host as ShareBottomDialogAdapter
                val holder = arg1 as ShareBottomDialogAdapter.AppInfoViewHolder
                var context: Context? = holder.itemView.context
                val appInfo = arg2 as AppInfo
                val pkgName = appInfo.packageName
                val activityName = appInfo.activityName
                val dialog = adapter.dialog
                // The share sheet is closed before any target is launched, including the path that
                // returns early.
                if (dialog != null) {
                    dialog.dismiss()
                }
                val shareIntent = adapter.shareIntent
                // For this package, non-empty text is shared as link content through the dialog
                // instead of the plain intent. Empty text falls through to the generic launch
                // below.
                if (pkgName == "com.facebook.katana") {
                    val content = shareIntent.getStringExtra("android.intent.extra.TEXT")
                    if (!TextUtils.isEmpty(content)) {
                        val builder = LinkContentBuilder()
                        var prefix = ""
                        // links become the shared URL, the other lines are joined into the quote
                        for (tmp in content!!.split("\n".toRegex()).dropLastWhile { it.isEmpty() }) {
                            var inner = tmp
                            if (inner.contains("http")) {
                                builder.contentUrl = Uri.parse(inner)
                            } else {
                                if (!TextUtils.isEmpty(prefix)) {
                                    // prefix holds the quote built so far, so each later non-link
                                    // line is passed to this call together with it.
                                    inner = com.google.android.gms.measurement.internal.a_2.m(prefix, "\n", inner)
                                }
                                builder.quote = inner
                                prefix = inner
                            }
                        }

                        // find the activity behind the view's context
                        var activity: Activity? = null
                        // The lookup order is: the context itself, then the activity held by a
                        // DecorContext, then the ContextWrapper chain.
                        if (context is Activity) {
                            activity = context
                        } else {
                            var fromDecorContext = false
                            if (context != null && context.javaClass.name ==
                                "com.android.internal.policy.DecorContext"
                            ) {
                                // The field is read by reflection. If that fails, the exception is
                                // printed and fromDecorContext stays false, so the wrapper walk
                                // below still runs.
                                try {
                                    val field =
                                        context.javaClass.getDeclaredField("mActivityContext")
                                    field.isAccessible = true
                                    activity = (field.get(context) as WeakReference<*>).get() as Activity?
                                    fromDecorContext = true
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            // Once the DecorContext read succeeds, the wrapper walk is skipped
                            // even if the weak reference had already been cleared.
                            if (!fromDecorContext) {
                                while (context is ContextWrapper) {
                                    if (context is Activity) {
                                        activity = context
                                        break
                                    }
                                    context = context.baseContext
                                }
                            }
                        }
                        // A finishing or destroyed activity is treated as missing, so no dialog is
                        // shown.
                        if (activity == null || activity.isFinishing || activity.isDestroyed) {
                            activity = null
                        }
                        if (activity != null) {
                            ShareLinkDialog(activity, ShareLinkDialog.requestCode).show(ShareLinkContent(builder, null))
                        }
                        // Returning here skips the generic launch, even when no activity was found
                        // and nothing was shown.
                        return
                    }
                } else if (pkgName.contains("jp.naver.line.android") && activityName.contains("SelectChatActivityLaunchActivity")) {
                    // For this chat-selection target, the stream extra is removed from the
                    // adapter's intent itself, so the change stays on it for later taps.
                    shareIntent.removeExtra("android.intent.extra.STREAM")
                }
                val component = ComponentName(pkgName, activityName)
                // The component and flags are set on a clone, so the adapter's shareIntent does
                // not keep them.
                val intent = (shareIntent.clone() as Intent)
                // Assigning flags replaces any flags the shared intent carried, and addFlags then
                // ORs more into that value.
                intent.flags = 270532608
                intent.addFlags(134742016)
                intent.component = component
                // The target is started from the row view's context.
                holder.itemView.context.startActivity(intent)
            }
        }
    }
}

// The dialog builder's calls under the names the more-menu confirmations above use.
private fun AlertDialogBuilder.content(text: String?) = message(text)

/**
 * The setter sends the text to message() as a String and keeps null as null. The getter reads a.g.
 */
private var AlertDialogBuilder.contentText: CharSequence?
    get() = a.g
    set(value) {
        message(value?.toString())
    }

/**
 * Reading and writing go straight through to textColor.
 */
private var AlertDialogBuilder.contentColor: Int
    get() = textColor
    set(value) {
        textColor = value
    }

/**
 * The resource id and listener pass through unchanged. A null listener is allowed, as the cancel
 * buttons above use it.
 */
private fun AlertDialogBuilder.positive(resId: Int, listener: android.content.DialogInterface.OnClickListener?) =
    positiveButton(resId, listener)

private fun AlertDialogBuilder.negative(resId: Int, listener: android.content.DialogInterface.OnClickListener?) =
    negativeButton(resId, listener)
