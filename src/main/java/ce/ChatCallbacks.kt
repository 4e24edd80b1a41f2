package ce

import android.widget.ImageView
import org.lorsavan.livechat.ChatBean

/** What a click on a chat platform runs. */
typealias b_2 = (ChatBean) -> Unit

/** Loads a platform's icon from its url into the view. */
typealias c_2 = (ImageView, String?) -> Unit
