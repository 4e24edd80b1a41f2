/*
 * A RecyclerView view holder that exposes its item view as view.
 */
package org.lorsavan.screenadapt.recyclerview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ScreenViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val view: View = itemView
}
