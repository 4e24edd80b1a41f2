package choiceviews

import android.widget.ImageView
import org.elvanor.audio.AudioMultipleChoiceActivity
import org.elvanor.audio.R

// The action icons of the multiple-choice audio screen.
fun AudioMultipleChoiceActivity.getAddImageView(): ImageView = findViewById(R.id.iv_add)
fun AudioMultipleChoiceActivity.getDownloadImageView(): ImageView = findViewById(R.id.iv_download)
fun AudioMultipleChoiceActivity.getAudioDeleteImageView(): ImageView = findViewById(R.id.iv_delete)
