/*
 * A placeholder holder. Its bind ignores the model and leaves the view as it was inflated.
 */
package org.elvanor.home.viewholder

import android.view.View
import org.elvanor.arch.api.model.BaseCategoryModel

class DummyVH(itemView: View) : BaseHomeViewHolder(itemView) {
    companion object {
        const val initialValue = 0
    }
    override fun bind(model: BaseCategoryModel?) {
    }
}
