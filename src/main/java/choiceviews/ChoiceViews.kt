package choiceviews

import app.billing.AppUtils
import carbon.widget.ImageView
import org.elvanor.audio.AudioMultipleChoiceActivity

// The action icons of the multiple-choice audio screen, through the look-ups AppUtils holds for them.
fun AudioMultipleChoiceActivity.getAddImageView(): ImageView = AppUtils.getAudioAddView(this)!!
fun AudioMultipleChoiceActivity.getDownloadImageView(): ImageView = AppUtils.getAudioDownloadView(this)!!
fun AudioMultipleChoiceActivity.getAudioDeleteImageView(): ImageView = AppUtils.getAudioDeleteView(this)!!
