package tasks

import android.view.View
import android.widget.TextView
import org.elvanor.cag.R
import org.lorsavan.livechat.ChatModel

/**
 * Fills the live-chat popup once it is laid out: kind 8 puts the model's popup text into the
 * popup, so that the text view fits it to its measured width.
 */
class ChatPopupRunnable(private val kind: Int, private val popup: View, private val model: ChatModel) : Runnable {
    override fun run() {
        when (kind) {
            8 -> popup.findViewById<TextView>(R.id.tv_text)?.text = model.popup_text
        }
    }
}
