/*
 * A bottom sheet showing, in a grid, the apps whose activities can handle a share intent, with one
 * entry per matching activity. shareIntent must be set, directly or through shareIntentFactory,
 * before setupContent runs, because both the activity query and the adapter read it. The adapter
 * receives the collected app list, the intent and the dialog itself. Columns and spacing are
 * worked out from the screen size and density.
 */
package org.lorsavan.sharedialog

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.ElvaNor.arch.dialog.BaseBottomDialog
import org.lorsavan.R
import xm.AppInfo
import xm.SpaceItemDecoration

open class ShareBottomDialog(context: Context) : BaseBottomDialog(context) {

    lateinit var shareIntent: Intent

    /** The intent to share, as the share helpers hand it in. */
    var shareIntentFactory: Intent
        get() = shareIntent
        set(value) {
            shareIntent = value
        }
    lateinit var packageManager: PackageManager

    final override fun setupContent() {
        val shareView: View = LayoutInflater.from(context).inflate(R.layout.dialog_share, null)
        val tv = shareView.findViewById<TextView>(R.id.tv_share_title)
        packageManager = context.packageManager
        val resInfo: List<ResolveInfo> = packageManager.queryIntentActivities(shareIntent, 0)

        val rv = shareView.findViewById<RecyclerView>(R.id.rv_share_list)
        // Screens whose smallest width is under 720dp get 3 columns; wider ones get 4.
        val spanCount = if (context.resources.configuration.smallestScreenWidthDp < 720) 3 else 4
        val gridLayoutManager = GridLayoutManager(context, spanCount)
        rv.layoutManager = gridLayoutManager
        val items = ArrayList<AppInfo>()
        for (ri in resInfo) {
            // Activities whose name contains this string are left out of the list.
            if (!ri.activityInfo.name.contains("com.google.android.apps.gmm.sharing.SendTextToClipboardActivity")) {
                // Label and icon are loaded here, once per activity, through the package manager.
                val appInfo = AppInfo().apply {
                    packageName = ri.activityInfo.packageName
                    activityName = ri.activityInfo.name
                    label = ri.loadLabel(packageManager).toString()
                    icon = ri.loadIcon(packageManager)
                }
                items.add(appInfo)
            }
        }
        rv.adapter = ShareBottomDialogAdapter().apply {
            this.items = items
            this.shareIntent = this@ShareBottomDialog.shareIntent
            dialog = this@ShareBottomDialog
        }
        val dm2 = Resources.getSystem().displayMetrics
        // This converts 24dp to pixels with rounding: at density 2.0 it gives 48.5, which is cut
        // to 48. The density comes from the system resources, not from the dialog's context.
        val spacing = (24 * dm2.density + 0.5f).toInt()
        rv.addItemDecoration(SpaceItemDecoration().apply {
            space = spacing
        })
        setContentView(shareView)
    }
}
