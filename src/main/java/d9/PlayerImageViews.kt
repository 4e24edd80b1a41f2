package d9

import android.widget.TextView
import org.elvanor.audio.AudioPlayerActivity

// The image count shown over the player's background.
val AudioPlayerActivity.tv_image_num: TextView get() = findViewById(org.elvanor.home.R.id.tv_image_num)

/** The story list's image count, hidden once the blurred background is set. */
val org.elvanor.home.StoryListActivity.tv_image_num: TextView get() = findViewById(org.elvanor.home.R.id.tv_image_num)
