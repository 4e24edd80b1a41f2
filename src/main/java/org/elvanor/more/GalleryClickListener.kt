/*
 * Opens GalleryActivity with the given images on click, and every kind value leads to the same
 * call.
 */
package org.elvanor.more

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import java.util.ArrayList

class GalleryClickListener(private val kind: Int, private val list: List<ImageBean>) : View.OnClickListener {

    override fun onClick(v: View?) {
        list.run {
            when (kind) {
                0 -> {
                    // The list is copied into an ArrayList because putParcelableArrayList takes
                    // only that type, and it goes under the key "dataList".
                    val bundle = Bundle().apply { putParcelableArrayList("dataList", ArrayList(list)) }
                    ActivityUtils.startActivity(bundle, GalleryActivity::class.java)
                }
                else -> {
                    val bundle = Bundle().apply { putParcelableArrayList("dataList", ArrayList(list)) }
                    ActivityUtils.startActivity(bundle, GalleryActivity::class.java)
                }
            }
        }
    }
}
