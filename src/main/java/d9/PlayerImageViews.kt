package d9

import android.widget.TextView
import org.elvanor.audio.AudioPlayerActivity

// The image count shown over the player's background.
val AudioPlayerActivity.tv_image_num: TextView get() = findViewById(org.elvanor.home.R.id.tv_image_num)
