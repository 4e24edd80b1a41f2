package services

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import org.lorsavan.livechat.ChatModel

/**
 * The "more" module's entry points that other modules reach through the service registry.
 */
interface MoreService {
    fun observeChat(
        owner: LifecycleOwner,
        containerLayout: LinearLayout?,
        containerDivider: View?,
        onModel: ((ChatModel) -> Unit)?
    )

    fun openMorePage()

    /** The chat row under an article: the same as [observeChat]. */
    fun setupChat(owner: LifecycleOwner, containerLayout: LinearLayout?, containerDivider: View?, onModel: ((ChatModel) -> Unit)?) =
        observeChat(owner, containerLayout, containerDivider, onModel)
}
