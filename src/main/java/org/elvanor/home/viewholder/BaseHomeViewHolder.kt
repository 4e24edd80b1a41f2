package org.elvanor.home.viewholder

import android.view.View
import org.lorsavan.screenadapt.recyclerview.ScreenViewHolder
import org.elvanor.arch.api.model.BaseCategoryModel

/**
 * 子类通过 bind() 展示各自类型的数据
 *
 * ViewHolder主要做的是差异化数据展示逻辑
 */
abstract class BaseHomeViewHolder(itemView: View) : ScreenViewHolder(itemView) {

    var emptyValue: String = ""

    /**
     * Subclasses cast the model to their own type, so a mismatched model throws
     * ClassCastException.
     */
    open fun bind(model: BaseCategoryModel?) = onBind(model)

    // The name some holders bind under.
    open fun onBind(model: BaseCategoryModel?) {}
}
