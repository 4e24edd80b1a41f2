/*
 * Screen for changing the signed-in user's password, with three fields for the old password, the
 * new one and its confirmation. Each field is checked when it loses focus, and a combined flow of
 * their text enables the submit button only when all three have at least six characters and the
 * two new entries match. Submitting sends the uid run through AppUtils.encrypt, plus lowercase MD5
 * hex of the old and new passwords, to resetPassword. On status 1, the new password is encrypted
 * with a second constant and written both to the DAO and to the current user. The activity is its
 * own MainScope, cancelled in onDestroy, which also stops the text flow.
 */
package org.elvanor.more.user

import org.elvanor.arch.api.util.requestNoResult
import android.content.res.Configuration
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.elvanor.arch.R as ArchR
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.StatusModel
import org.elvanor.arch.base.FullScreenActivity
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.setTouchListenerRecursive
import org.elvanor.more.R
import org.elvanor.more.db.UserContext
import ru.ldralighieri.corbind.widget.textChanges

class UserModifyPwdActivity : FullScreenActivity(), CoroutineScope by MainScope() {

    override fun getLayoutId() = R.layout.activity_user_modify_pwd
    override fun initViews() {}
    override fun initView() {
        if (AppUtils.isTablet()) {
            val lp = findContentLayout().layoutParams as ConstraintLayout.LayoutParams
            // On tablets the content is 360dp wide plus its own horizontal padding, so the padding
            // does not narrow the fields.
            lp.width = SizeUtils.dp2px(360f) + findContentLayout().paddingLeft + findContentLayout().paddingRight
            findContentLayout().setMarginTop(SizeUtils.dp2px(32f))
            toolBar.hideShadow()
            toolBar.setBackgroundColor(ContextCompat.getColor(this, ArchR.color.popup_color))

            window.resetStatusBar()
            window.setKeyboardListener {
            }
        }
        // Runs 50 ms later on the UI thread, after the rest of this method has finished.
        ThreadUtils.runOnUiThreadDelayed({
            scrollToBottom()
        }, 50)

        toolBar.setTitle(resources.getString(ArchR.string.user_modify_resetPwd))
        findOldPwdLayout().setLoseFocusVerify {
            if (AppUtils.isTablet()) {
                adjustForKeyboard()
            }
            // An empty field counts as valid here, so leaving an untouched field shows no error;
            // "abc" (length 3) sets the too-short error and fails.
            return@setLoseFocusVerify when {
                it.isEmpty() -> true
                it.length < 6 -> {
                    findOldPwdLayout().setError(getString(ArchR.string.user_pwd_too_less))
                    false
                }
                else -> true
            }
        }
        findNewPwdLayout().setLoseFocusVerify {
            if (AppUtils.isTablet()) {
                // If focus has moved up to the old-password field, the toolbar's translation is
                // reset to 0 instead of following the keyboard.
                if (findOldPwdEditText().hasFocus()) {
                    toolBar?.translationY = 0f
                } else {
                    adjustForKeyboard()
                }
            }
            return@setLoseFocusVerify when {
                it.isEmpty() -> true
                it.length < 6 -> {
                    findNewPwdLayout().setError(getString(ArchR.string.user_pwd_too_less))
                    false
                }
                // A mismatch is flagged only once the confirm field has text: new "abcdef" with an
                // empty confirm passes, but with confirm "abcdeg" it fails.
                findEnsurePwdEditText().text != null  &&  findEnsurePwdEditText().text.isNotEmpty() && it != (findEnsurePwdEditText().text?.toString() ?: "") -> {
                    findNewPwdLayout().setError(getString(ArchR.string.user_pwd_no_match))
                    false
                }
                else -> true
            }
        }
        findEnsurePwdLayout().setLoseFocusVerify {
            if (AppUtils.isTablet()) {
                if (findOldPwdEditText().hasFocus()) {
                    toolBar?.translationY = 0f
                } else {
                    adjustForKeyboard()
                }
            }
            return@setLoseFocusVerify when {
                it.isEmpty() -> true
                it.length < 6 -> {
                    findEnsurePwdLayout().setError(getString(ArchR.string.user_pwd_too_less))
                    false
                }
                findNewPwdEditText().text != null && findNewPwdEditText().text.isNotEmpty() && it != (findNewPwdEditText().text?.toString() ?: "") -> {
                    findEnsurePwdLayout().setError(getString(ArchR.string.user_pwd_no_match))
                    false
                }
                else -> true
            }
        }
		findLoadButton().onClick {
			// Because of the short-circuit, once one layout's verify fails, the later layouts'
			// verify is not called.
			if (!findOldPwdLayout().verify() || !findNewPwdLayout().verify() || !findEnsurePwdLayout().verify()) return@onClick
			findLoadButton().showProgress()
			// Read before the request so that onFinish can store the same new password the server
			// received.
			val oldPwd = findOldPwdEditText().text.toString()
			val newPwd = findNewPwdEditText().text.toString()
			requestNoResult<StatusModel, StatusModel> {
				requestModelSuspend {
					// The server gets the uid passed through AppUtils.encrypt, and never the raw
					// passwords, only their lowercase MD5 hex digests.
					ApiClient.getService().resetPassword(
						AppUtils.encrypt(UserContext.getUid(), "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"),
						EncryptUtils.encryptMD5ToString(oldPwd).lowercase(), EncryptUtils.encryptMD5ToString(newPwd).lowercase())
				}

				onFinish = {
					findLoadButton().showContent()
					when (it.status) {
						1 -> {
							ToastUtils.showShort(ArchR.string.user_modify_pwd_success)
							val encryptedPwd = AppUtils.encrypt(newPwd, "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCPBgJVFl2nPLEckYpFb5VkOWgcBMOFC7jBeJR6QieSrKZlnf656/YTlQcRsgF3/XoVNca4uOxz3Vbqz3lAYPm4KwOR6zgHjvi8SxwDsvyjKwJwe9WZNwaLd9RmHejx1Rx3Ap9Y6gjNjGS5ubVjtb4JUr7bW/mvNZufDK6LhA2whQIDAQAB")
							// Updating both the DAO and the in-memory user keeps the stored
							// password and the session copy the same.
							UserContext.userDao.updatePwd(encryptedPwd)
							UserContext.currentUser.pwd = encryptedPwd
							finish()
							AppUtils.logEvent("用户修改密码")
						}
						0 -> {
							ToastUtils.showShort(ArchR.string.user_pwd_error)
						}
						else -> {
							ToastUtils.showShort(ArchR.string.app_error_occurred)
						}
					}
				}
				// On a request failure the button leaves its progress state so the user can retry.
				onError = { _, _ ->
					findLoadButton()?.showContent()
					ToastUtils.showShort(ArchR.string.app_wrong_internet)
				}
			}
		}
        // Starts disabled until the combined text flow first emits true.
        findLoadButton().isEnabled = false
        setTouchListenerRecursive(findViewById<ConstraintLayout>(R.id.container))
        // The button is enabled only when the old password is long enough and both new passwords match
        combine(
            findOldPwdEditText().textChanges(),
            findNewPwdEditText().textChanges(),
            findEnsurePwdEditText().textChanges()
        ) { texts: Array<CharSequence> ->
            if (texts[1].length > 5 && texts[2].length > 5 && texts[1].toString() == texts[2].toString()) {
                // Clears the mismatch errors once the pair matches. For example, new and confirm
                // both "abcdef" with old "12345" clears the errors but emits false, since the old
                // password's length is 5.
                findNewPwdLayout().setError("")
                findEnsurePwdLayout().setError("")
                return@combine texts[0].length > 5
            } else return@combine false
        }.onEach {
            // Collected in this activity's MainScope, so cancel() in onDestroy ends it.
            findLoadButton().isEnabled = it
        }.launchIn(this)
    }

	internal fun adjustForKeyboard() {
		// Shifts the form only in portrait, with the keyboard shown and outside a floating window,
		// waiting 200 ms first.
		if (!AppUtils.isLandscape() && AppUtils.isKeyboardShown()
			&& !AppUtils.isFloatingWindow()) {

			ThreadUtils.runOnUiThreadDelayed({
				translateContainer()
			}, 200)
		}
	}

    override fun finish() {
        // Hides the soft keyboard before the activity closes.
        KeyboardUtils.hideSoftInput(this)
        super.finish()
    }

	/**
	 * Views already looked up, keyed by id; read and filled by findViewCached.
	 */
	private val cachedViews = HashMap<Int, View>()

	/** Each field's first bottom on screen, so the form can follow the keyboard. */
	val viewBottoms = HashMap<Int, Float>()

	/** Shifts the form by as much as the keyboard moved the focused field up. */
	fun translateContainer() = ModifyPwdScrollRunnable(this, 1).run()

	@Suppress("UNCHECKED_CAST")
	fun <T : View> findViewCached(id: Int): T {
		// The first lookup per id is stored and reused; the unchecked cast means asking for the
		// wrong T fails at the caller.
		return cachedViews.getOrPut(id) {
			findViewById<T>(id)
		} as T
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)
		// Cleared on a configuration change so later lookups fetch the views again.
		cachedViews.clear()
	}

    override fun onDestroy() {
        if (AppUtils.isTablet()) {
            window.resetStatusBar()
        }
        KeyboardUtils.hideSoftInput(this)
        // Cancels the MainScope, and with it the text-change collection, before the activity is
        // torn down.
        cancel()
        super.onDestroy()
    }
}
