/*
 * Lets the user pick several tracks and act on them. initViews takes the track list held by
 * AudioMethodUtil, indexes it by rowId, and reads the mode and sheet id from the intent. initData
 * wires the cancel, add, download, delete and select-all controls to
 * AudioMultipleChoiceClickListener with codes 0 to 4, and starts every action icon disabled. The
 * adapter reports selection changes through updateSelectionState, which redraws the count and
 * enables the icons. Between onStart and onStop the screen is registered on EventBus, and download
 * events patch the matching track in place, so the list redraws without reloading.
 */
package org.elvanor.audio

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import carbon.widget.ImageView
import choiceviews.getAddImageView
import choiceviews.getAudioDeleteImageView
import choiceviews.getDownloadImageView
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ThreadUtils
import events.DownloadStateEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.elvanor.arch.api.entity.Track
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.util.quantityString
import org.elvanor.audio.Adapter.AudioMultipleChoiceAdapter
import org.elvanor.audio.SongHelper.AudioMethodUtil
import app.attr.NightModeEnabled
import selection.CloseListener
import selection.OnSelectListener

/**
 * Multi-select screen over the tracks taken from AudioMethodUtil.selectedTracks. The intent's
 * multipleChoiceType decides which actions are shown.
 */
@NightModeEnabled
open class AudioMultipleChoiceActivity : BaseActivity(), OnSelectListener, CloseListener
{
    final override fun getLayoutId(): Int
    {
        return R.layout.activity_audio_multiple_choice
    }

    // Kept up to date only by updateSelectionState.
    var selectedCount = 0
    var multipleChoiceType = defaultMultipleChoiceType
    // Holds the same list object as AudioMethodUtil.selectedTracks, or a new empty list when that
    // is null.
    var tracks = ArrayList<Track>()
    // The adapter is built on first use; getAdapter and adapter2 both return that one instance.
    val adapterLazy = lazy { AudioMultipleChoiceAdapter() }
    fun getAdapter() = adapterLazy.value

    val adapter2: AudioMultipleChoiceAdapter get() = getAdapter()
    // Empty when the intent carries no sheetId.
    var sheetId = ""
    // Maps rowId to track; with duplicate rowIds the later track wins.
    val trackById = HashMap<String, Track>()

    final override fun initViews()
    {

        (AudioMethodUtil.instance
            ?: AudioMethodUtil().also { AudioMethodUtil.instance = it }).run {
            val ids = selectedTracks ?: arrayListOf()
            val filteredTracks = ids
            tracks = filteredTracks
        }


        trackById.clear()
        tracks.forEach {
            trackById[it.rowId] = it
        }

        // A missing extra falls back to 0; only types 1 to 4 change the controls below.
        multipleChoiceType = intent.getIntExtra("multipleChoiceType", defaultMultipleChoiceType)
        sheetId = intent.getStringExtra("sheetId") ?: ""

    }

    final override fun initData()
    {
        // Type 4 switches the adapter into selectionMode.
        if (multipleChoiceType == 4)
        {
            getAdapter().selectionMode = true
        }

        // Each control passes this activity and its own code to AudioMultipleChoiceClickListener:
        // 0 cancel, 1 add, 2 download, 3 delete, 4 select all.
        findViewById<android.widget.ImageView>(R.id.iv_cancel).setOnClickListener(AudioMultipleChoiceClickListener(this, 0))
        // 新增歌曲
        getAddImageView().setOnClickListener(AudioMultipleChoiceClickListener(this, 1))


        // 下载歌曲
        getDownloadImageView().setOnClickListener(
            AudioMultipleChoiceClickListener(this, 2)
        )
        getAudioDeleteImageView().setOnClickListener(
            AudioMultipleChoiceClickListener(this, 3)
        )

        // 全选
        findViewById<CheckBox>(R.id.cb_select_all).setOnClickListener(
            AudioMultipleChoiceClickListener(this, 4)

        )


        // The label starts at a count of zero before anything is selected.
        findViewById<CheckBox>(R.id.cb_select_all).text = quantityString(org.elvanor.arch.R.plurals.audio_select, 0)

        if (multipleChoiceType == 1 || multipleChoiceType == 2 || multipleChoiceType == 3)
        {
            // Types 1 to 3 show the delete icon as a remove icon; type 4 hands the download icon
            // to d0_2.E and the delete icon to d0_2.w0; type 0 changes neither.
            d0_2.w0(getAudioDeleteImageView())
            getAudioDeleteImageView().setImageResource(org.elvanor.arch.R.drawable.ic_remove)
        }
        else if (multipleChoiceType == 4)
        {
            d0_2.E(getDownloadImageView(), true)
            d0_2.w0(getAudioDeleteImageView())
        }
        // All three action icons start disabled because nothing is selected yet.
        getDownloadImageView().setIconEnabled(false)
        getAudioDeleteImageView().setIconEnabled(false)
        getAddImageView().setIconEnabled(false)

    }

    override fun updateSelectionState()
    {
        val selectedList = getAdapter().getSelectedTracks()
        selectedCount = selectedList.size
        findViewById<CheckBox>(R.id.cb_select_all).text = quantityString(org.elvanor.arch.R.plurals.audio_select, selectedCount)
        // Checked once the count reaches the list size; with an empty list and nothing selected, 0
        // >= 0 checks it.
        findViewById<CheckBox>(R.id.cb_select_all).isChecked = selectedCount >= tracks.size

        if (selectedCount != 0)
        {
            getAddImageView().setIconEnabled()
            getDownloadImageView().setIconEnabled()
            getAudioDeleteImageView().setIconEnabled()
            // Download stays off when no selected track has deleteMark 0; for example, marks 1 and
            // 1 disable it, while marks 0 and 1 keep it on.
            if (selectedList.none { it.deleteMark == 0 })
            {
                getDownloadImageView().setIconEnabled(false)
            }
        }
        else
        {
            getAddImageView().setIconEnabled(false)
            getDownloadImageView().setIconEnabled(false)
            getAudioDeleteImageView().setIconEnabled(false)
        }
    }

    final override fun closeAfterDelay()
    {
        // Closes the screen first and runs ServiceRefreshTask on the UI thread one second later.
        finish()
        ThreadUtils.runOnUiThreadDelayed(ServiceRefreshTask(), 1000L)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: DownloadStateEvent)
    {
        // Only state 5 events are applied; all others are ignored.
        if (event.state == 5)
        {
            val updatedTrack = event.track
            // position holds the Track found in trackById for the event's rowId, or null when that
            // track is not on this screen.
            val position = updatedTrack?.let { track ->
                return@let trackById[track.rowId]
            }

            if (position != null && updatedTrack != null)
            {
                // Copies the download fields into the existing object, so the list entry changes
                // in place and notifyDataSetChanged redraws it.
                position.apply {
                    position.downloaded = updatedTrack.downloaded
                    position.offlineTitle  = updatedTrack.offlineTitle
                    position.offlineName = updatedTrack.offlineName
                    position.downloadQuality = updatedTrack.downloadQuality
                }
                getAdapter().notifyDataSetChanged()
            }
        }
    }

    final override fun onResume()
    {
        super.onResume()
        // The adapter and select listener are attached only on the first resume; later resumes
        // just refresh the data.
        if (findViewById<RecyclerView>(R.id.recycler_view).adapter == null)
        {
            findViewById<RecyclerView>(R.id.recycler_view).setAdapter(getAdapter())
            getAdapter().setOnSelectListener(this)
        }

        val adapter: AudioMultipleChoiceAdapter = getAdapter()
        adapter.tracks = tracks
        // Selected entries are swapped for the current track objects with the same rowId, so the
        // selection refers to the instances in tracks; ids not in tracks keep their old value.
        tracks.forEach { track ->
            val selectedTrackMap = adapter.selectedTrackMap
            if (selectedTrackMap.containsKey(track.rowId))
            {
                selectedTrackMap[track.rowId] = track
            }
        }
        adapter.notifyDataSetChanged();
    }

    final override fun onStart()
    {
        super.onStart()
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this)
        }
    }

    final override fun onStop()
    {
        super.onStop()
        // Unregistering here means download events posted while the screen is stopped are not
        // delivered to it.
        if (EventBus.getDefault().isRegistered(this))
        {
            EventBus.getDefault().unregister(this)
        }
    }

    companion object
    {
        // 默认多选类型
        const val defaultMultipleChoiceType = 0

        @JvmStatic
        fun ImageView.setIconEnabled(enabled: Boolean = true)
        {

            if (enabled)
            {
                d0_2.i0(this, true, 0.4f)
                drawable.setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(this.context, org.elvanor.arch.R.color.main),
                        PorterDuff.Mode.SRC_IN
                    )
                )
            }
            else
            {
                drawable.setColorFilter(
                    PorterDuffColorFilter(
                        ContextCompat.getColor(this.context, org.elvanor.arch.R.color.icon_tint),
                        PorterDuff.Mode.SRC_IN
                    )
                )
                d0_2.i0(this, false, 0.4f)
            }
        }
    }
}
