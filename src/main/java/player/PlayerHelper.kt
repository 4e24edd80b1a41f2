package player

import android.os.Bundle
import android.widget.TextView
import app.music.PlaybackController
import com.blankj.utilcode.util.ActivityUtils
import org.elvanor.arch.api.entity.Track
import org.elvanor.video.player.RecommVideoPlayerActivity
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder

object PlayerHelper {
    /**
     * Opens the player of recommended videos at [videoId]; [id] and [mode] select the list that
     * plays next.
     */
    @JvmStatic
    fun startRecommendPlayer(videoId: String, id: String?, mode: String?) {
        val bundle = Bundle().apply {
            putString("videoId", videoId)
            putString("id", id)
            putString("mode", mode)
        }
        ActivityUtils.startActivity(bundle, RecommVideoPlayerActivity::class.java)
    }

    /** The title of a list header row. */
    @JvmStatic
    fun headerTitleView(holder: ScreenViewHolder): TextView =
        holder.itemView.findViewById(org.elvanor.plan.R.id.tv_title)

    /** The queued track with [rowId], if the music service has one. */
    @JvmStatic
    fun findTrack(rowId: String): Track? = PlaybackController.findTrackByRowId(rowId)
}
