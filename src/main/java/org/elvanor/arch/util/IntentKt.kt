/*
 * Helpers acting on the activity ActivityUtils reports as top: viewing a URL, showing a share
 * sheet, adding or re-showing fragments in the content area, plus two checks on an incoming
 * Intent. shareText wraps showShareDialog, and showFragmentOnce falls back to addFragment.
 */
package org.elvanor.arch.util

import android.content.Intent
import com.blankj.utilcode.util.IntentUtils
import android.net.Uri
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.blankj.utilcode.util.ToastUtils

import org.lorsavan.sharedialog.ShareBottomDialog
import org.elvanor.arch.R

fun Intent?.isAppLink(): Boolean {
    // A null intent or data URL becomes an empty string, so both substring checks return false.
    val intentUrl = this?.data?.toString() ?: ""
    return "app.site-one.example" in intentUrl || "app.site-two.example" in intentUrl
}

fun Intent?.hasTypeExtra(): Boolean {
    return !this?.getStringExtra("type").isNullOrEmpty()
}

fun openUrl(url: String) {
    val context = ActivityUtils.getTopActivity()
    val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
    // With no app able to view the URL, a toast replaces startActivity, which would otherwise
    // throw.
    if (urlIntent.resolveActivity(context.packageManager) != null) {
        context.startActivity(urlIntent)
    } else {
        ToastUtils.showShort(R.string.app_no_app)
    }
}

/**
 * 显示分享dialog
 */
fun showShareDialog(shareIntent: () -> Intent): ShareBottomDialog {
    val context = ActivityUtils.getTopActivity()
    val dialog = ShareBottomDialog(context).apply { shareIntentFactory = shareIntent() }
    dialog.show()
    return dialog
}

/**
 * 分享文本
 */
fun shareText(text: () -> String): ShareBottomDialog {
    return showShareDialog {
        IntentUtils.getShareTextIntent(text())
    }
}

fun addFragment(fragment: Fragment, addStack: Boolean = true) {
    (ActivityUtils.getTopActivity() as FragmentActivity?)?.run {
        val fm = supportFragmentManager
        val args = fragment.arguments ?: Bundle().also { fragment.arguments = it }
        args.putInt("args_id", android.R.id.content)
        args.putBoolean("args_is_hide", false)
        args.putBoolean("args_is_add_stack", addStack)
        args.putString("args_tag", null)
        FragmentUtils.add(fm, fragment, android.R.id.content, false, addStack)
    }
}

fun showFragmentOnce(fragment: Fragment): Fragment? {
    (ActivityUtils.getTopActivity() as FragmentActivity?)?.run {
        val fm = supportFragmentManager
        val targetFragment = fm.findFragmentByTag(fragment::class.java.name)
        // A fragment already tagged with this class name is shown; otherwise the given one is
        // added without a back-stack entry.
        targetFragment?.also { FragmentUtils.show(it) } ?: addFragment(fragment, addStack = false)
        return targetFragment ?: fragment
    }
    // Reached only when there is no top activity.
    return null
}
