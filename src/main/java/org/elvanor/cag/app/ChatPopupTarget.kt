/*
 * Shows the live-chat popup once Glide has loaded its background image. onResourceReady takes the
 * resource as a Drawable, inflates the activity's chat stub, fills it from the ChatModel and wires
 * its buttons. When the stub has no parent, the call only makes the stub visible. Cancelling calls
 * dismiss() on the TipPageSettings passed in, and the chat-button click handler receives the same
 * object.
 */
package org.elvanor.cag.app

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import carbon.custom.AutoEllipsizeView
import carbon.custom.FitWidthImageView
import com.blankj.utilcode.util.d0_2
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import org.lorsavan.livechat.ChatBean
import org.lorsavan.livechat.ChatModel
import org.lorsavan.livechat.LiveChatButton
import org.elvanor.cag.R
import app.reader.settings.TipPageSettings
import org.lorsavan.livechat.ChatAvailability
import tasks.ChatPopupRunnable

class ChatPopupTarget(activity: MainActivity, model: ChatModel, dismissListener: TipPageSettings) :
    CustomTarget<Any>() {
    val activity: MainActivity
    val model: ChatModel
    val dismissListener: TipPageSettings

    init {
        this.activity = activity
        this.model = model
        this.dismissListener = dismissListener
    }

    override fun onResourceReady(resource: Any, transition: Transition<in Any>?) {
        // The cast sits outside the try, so a resource that is not a Drawable throws
        // ClassCastException to Glide instead of reaching the catch below.
        val drawable = resource as Drawable
        if (ChatAvailability.findChatStub(activity) != null) {
            try {
                // A stub with a parent is inflated here. A null parent sends the call to the else
                // branch, which only sets the stub's visibility.
                if (ChatAvailability.findChatStub(activity)!!.parent != null) {
                    // Set before inflating, so the flag stays true even if a later step throws
                    // into the catch.
                    activity.chatPopupShown = true
                    val guide: View = ChatAvailability.findChatStub(activity)!!.inflate()
                    // Swallow clicks so they don't reach the views under the popup
                    guide.setOnClickListener { }
                    val iv_bg: FitWidthImageView = guide.findViewById(R.id.iv_bg)
                    iv_bg.setImageDrawable(drawable)
                    // The runnable gets the inflated view and the model 50 ms later, after the
                    // rest of this method has finished setting the view up.
                    guide.postDelayed(ChatPopupRunnable(8, guide, model), 50)
                    // Only popup_text_color "1" selects the first colour. Any other value, null
                    // included, gets -1.
                    when (model.popup_text_color) {
                        "1" -> guide.findViewById<AutoEllipsizeView>(R.id.tv_text).setTextColor(-0xe7e1d9)
                        else -> guide.findViewById<AutoEllipsizeView>(R.id.tv_text).setTextColor(-1)
                    }

                    val cancel: ImageView = guide.findViewById<View>(R.id.iv_cancel) as ImageView
                    // dismiss() runs before the popup is set to GONE. The inflated view is kept,
                    // not removed.
                    cancel.setOnClickListener { v: View? ->
                        dismissListener.dismiss()
                        guide.visibility = View.GONE
                    }
                    val clickFunc: (ChatBean) -> Unit = ChatPopupClickHandler(guide, dismissListener)
                    val imgFunc: (ImageView, String) -> Unit = PopupImageLoader
                    // Exactly two entries bind both buttons. One entry binds chat_button1 after
                    // passing chat_button2 to d0_2.E. Zero entries, or more than two, bind neither
                    // button.
                    if (model.popup.size == 2) {
                        (guide.findViewById<View>(R.id.chat_button1) as LiveChatButton).bind(
                            model.popup[0],
                            2,
                            clickFunc,
                            imgFunc
                        )
                        (guide.findViewById<View>(R.id.chat_button2) as LiveChatButton).bind(
                            model.popup[1],
                            2,
                            clickFunc,
                            imgFunc
                        )
                    } else if (model.popup.size == 1) {
                        val button: LiveChatButton = guide.findViewById(R.id.chat_button2)
                        d0_2.E(button, true)
                        (guide.findViewById<View>(R.id.chat_button1) as LiveChatButton).bind(
                            model.popup[0],
                            2,
                            clickFunc,
                            imgFunc
                        )
                    }
                } else {
                    ChatAvailability.findChatStub(activity)!!.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                // Any exception from inflating or binding is only printed, which can leave the
                // popup partly set up.
                e.printStackTrace()
            }
        }
    }

    /**
     * Nothing is undone when Glide clears the load, so iv_bg keeps the drawable already set on it.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}
}
