/*
 * A dialog listener with two flows. Action 0 registers by email from a RegisterEnsureActivity: it
 * builds JSON with the email, the lowercase MD5 of the password and "android", RSA-encrypts it
 * with the embedded public key and wraps it in an EmailRegisterRequest. Any other action starts
 * Facebook login on a FacebookLoginHelper target. It may first record the second activity in
 * MainLoginActivity.activityRef, then sets the login behavior, makes sure one tagged
 * SocialLoginFragment is attached and wired to the helper, and finally asks for public_profile and
 * email.
 */
package org.elvanor.more.user

import android.content.DialogInterface
import com.blankj.utilcode.util.ActivityUtils
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.EncryptUtils
import com.facebook.login.LoginBehavior
import com.facebook.login.LoginManager
import java.lang.ref.WeakReference
import org.lorsavan.sociallogin.SocialLoginFragment
import org.elvanor.arch.R
import org.elvanor.arch.util.AppUtils
import org.elvanor.audio.AudioRoom.FacebookLoginHelper
import org.json.JSONObject

class RegisterLoginClickListener(val target :Any, val action : Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        when (action) {
            0 -> {
                // Only the email branch checks connectivity.
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort(R.string.app_no_internet)
                    return
                }

                val activity = target as RegisterEnsureActivity
                // The loading state starts before the request is built.
                com.bumptech.glide.e.n(activity).startLoading()
                val helper = activity.userHelper
                val userName = activity.email
                val pwd = activity.pwd
                val repository = helper.repository

                com.bumptech.glide.e.W(
                    EmailRegisterRequest(
                        AppUtils.encryptRsa(
                            JSONObject()
                                .put("email", userName)
                                .put("pwd", EncryptUtils.encryptMD5ToString(pwd).lowercase())
                                .put("com", "android")
                                .toString()
                                .replace("\\", ""),
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                        ), userName, repository, pwd
                    )
                )
            }

            else -> {
                // At most one activity is recorded: the one at index 1 of the activity list, and
                // only when e.I returns true for it.
                if (AppUtils.shouldRecordActivity()) {
                    ActivityUtils.getActivityList().forEachIndexed { index, activity ->
                        AppUtils.getLogger().log("fblogin before i:$index ${activity.javaClass.simpleName}")
                        if (index == 1 && com.bumptech.glide.e.I(activity)) {
                            MainLoginActivity.activityRef = WeakReference(activity)
                        }
                    }
                }

                AppUtils.getLogger().log(
                    "fblogin before ${MainLoginActivity.activityRef?.get()?.javaClass?.simpleName}"
                )

                // NATIVE_WITH_FALLBACK uses the installed Facebook app when available and
                // otherwise falls back to a web login.
                val behavior = LoginBehavior.NATIVE_WITH_FALLBACK
                val loginHelper = target as FacebookLoginHelper
                val loginManager = loginHelper.loginManager as LoginManager
                loginManager.setLoginBehavior(behavior)
                val permissions = arrayListOf("public_profile", "email")

                // 登录用的隐藏 Fragment 只创建一次
                if (loginHelper.fragment == null) {
                    val fragmentManager = loginHelper.fragmentManager as FragmentManager
                    // A fragment already registered under the tag, for example after the activity
                    // is recreated, is reused instead of added again. commitNow attaches it right
                    // away, so it is in place before logInWithReadPermissions is called.
                    var fragment = fragmentManager.findFragmentByTag("SocialLoginFragment")
                    if (fragment == null) {
                        val newFragment = SocialLoginFragment()
                        fragment = newFragment
                        newFragment.listener = loginHelper
                        val transaction = fragmentManager.beginTransaction()
                        transaction.add(fragment, "SocialLoginFragment")
                        transaction.commitNow()
                    } else {
                        try {
                            (fragment as SocialLoginFragment).listener = loginHelper
                            if (!fragment.isAdded) {
                                val transaction = fragmentManager.beginTransaction()
                                transaction.add(fragment, "SocialLoginFragment")
                                transaction.commitNow()
                            }
                        } catch (e: Exception) {
                            // A failure while reusing the fragment is only printed, and the code
                            // then goes on to store it.
                            e.printStackTrace()
                        }
                    }
                    loginHelper.fragment = fragment as SocialLoginFragment
                }

                // Login always goes through the stored fragment, so later clicks reuse the
                // fragment saved on the helper.
                loginManager.logInWithReadPermissions(
                    loginHelper.fragment as SocialLoginFragment,
                    permissions
                )
            }
        }
    }
}
