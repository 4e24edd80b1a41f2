/*
 * Lets the signed-in user edit their profile fields and avatar, then sends changes to the server.
 * initData fills the fields from UserContext.currentUser and watches every text field; the first
 * real edit sets profileEdited and enables the save view. A finished crop sets avatarPath instead.
 * save sends the text fields through updateUser first; if that succeeds and an avatar is pending,
 * uploadAvatar runs next and closes the screen. The local user, its database row and every
 * UserHelper observer are updated only after the server reports status 1.
 */
package org.elvanor.more.user

import android.content.Intent
import com.blankj.utilcode.util.GsonUtils
import android.content.res.Configuration
import android.os.Handler
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts

import com.blankj.utilcode.picturecropper.PictureCropper
import com.blankj.utilcode.util.d0_2
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.EncryptUtils
import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.ToastUtils
import crop.CropListener

import java.io.File
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import dialog.LoadingDialog

import app.ui.listener.MenuClickListener

import okhttp3.MultipartBody

import org.elvanor.arch.R
import org.elvanor.arch.api.ApiClient
import org.elvanor.arch.api.model.User
import org.elvanor.arch.base.BaseActivity
import org.elvanor.arch.dialog.AlertDialogBuilder
import org.elvanor.arch.util.AppUtils
import org.elvanor.arch.util.ViewUtils
import org.elvanor.arch.view.ExpandTextInputLayout
import org.elvanor.more.R as MoreR
import org.elvanor.more.db.UserContext
import org.json.JSONObject

import razerdp.widget.QuickPopup

import ru.ldralighieri.corbind.widget.textChanges

import views.getAvatarImage
import views.getCountryField
import views.getEmailField
import views.getFirstNameField
import views.getLastNameField
import views.getSaveView
import views.getSignatureField
import views.getToolbar
import views.getUserUrlField

/**
 * Delegating CoroutineScope to MainScope means the coroutines from save and the text-change
 * collection run on the main thread, and all of them are cancelled by the cancel() call in
 * onDestroy.
 */
class UserProfileActivity : BaseActivity(), CropListener, CoroutineScope by MainScope() {
    /**
     * Assigned in initData; save and uploadAvatar read userId from it, so neither may run before
     * initData.
     */
    lateinit var user: User
    /**
     * Set only by onCropFinish; a non-empty value means an avatar upload is pending on the next
     * save.
     */
    private var avatarPath: String? = null
    /**
     * Becomes true on the first text change after the fields are filled; while false, save skips
     * updateUser entirely.
     */
    private var profileEdited = false
    /**
     * Backing field for choosePictureWindow; it stays null until a listener assigns a popup.
     */
    private var popup: QuickPopup? = null
    private var pendingState = DEFAULT_CODE

    /**
     * Built on first access; both temp file names in the external cache's share directory carry
     * the time of that access, and the first file's parent directory is created before the
     * remaining setup.
     */
    internal val pictureCropper: PictureCropper by lazy {
        PictureCropper(this).apply {
            d = File("${externalCacheDir}/share/${System.currentTimeMillis()}avatarImage.jpg")
            e = File("${externalCacheDir}/share/${System.currentTimeMillis()}avatarImageCrop.jpg")
            FileUtils.createOrExistsDir(d.parentFile)
            c = k(d)
        }
    }
    val userHelper: UserHelper by lazy { UserHelper(null) }
    private val progressDialog: LoadingDialog by lazy { LoadingDialog(this) }
    /**
     * Wraps progressDialog, so both names refer to one dialog; reading loadingDialog.value forces
     * progressDialog to be created.
     */
    internal val loadingDialog: Lazy<LoadingDialog> = lazy { progressDialog }

    /**
     * A no-argument Handler binds to the looper of the thread that first reads this property;
     * onDestroy clears everything posted to it.
     */
    internal val mHandler: Handler by lazy { Handler() }

    private val refreshTask = ProfileRefreshTask(this)

    /** Changes counted since the refresh task last looked; the task polls until none arrive. */
    @JvmField
    var pendingChanges = 0

    /** The handler the refresh task posts itself on. */
    fun getHandlerView(): Handler = mHandler

    // The names the screen's click listeners use: the photo chooser, the image picker, the
    // cropper, and the taps on the insider row, counted until a 500 ms pause resets them.
    internal var choosePictureWindow: QuickPopup?
        get() = popup
        set(value) { popup = value }
    /**
     * This is a getter rather than a stored val because avatarPicker is declared further down. A
     * stored copy would be initialized before avatarPicker and would capture null.
     */
    internal val pickMedia get() = avatarPicker
    internal val associatedCropper get() = pictureCropper
    internal var mClickCounts = 0
    internal val mCounterRunnable = Runnable { mClickCounts = 0 }

    override fun getLayoutId(): Int = MoreR.layout.activity_user_profile

    /**
     * Left empty; all view setup happens in initData.
     */
    override fun initViews() {
    }

    override fun initData() {
        // Moving focus to the avatar image means none of the text fields holds focus when the
        // screen opens.
        getAvatarImage(this).isFocusable = true
        getAvatarImage(this).isFocusableInTouchMode = true
        getAvatarImage(this).requestFocus()
        // The email field only displays the user id (see below), so it and its input layout are
        // disabled.
        getEmailField(this).isEnabled = false
        findViewById<ExpandTextInputLayout>(MoreR.id.til_email).isEnabled = false
        if (AppUtils.isLegacyDevice()) {
            d0_2.E(findViewById<View>(MoreR.id.view_line), true)
        } else {
            getEmailField(this).background = null
        }

        ViewUtils.addKeyboardDismissListener(this, findViewById<RelativeLayout>(MoreR.id.container))
        getToolbar(this).setNavigationOnClickListener(UserProfileClickListener(this, 2))
        if (AppUtils.isDebugBuild()) {
            getToolbar(this).setOnClickListener(UserProfileClickListener(this, 3))
        }
        // Must be read before the fields are filled and before save can run, because both use it.
        user = UserContext.currentUser
        AppUtils.loadImage(getAvatarImage(this), user.avatar, R.drawable.ic_avatar)
        // Moves the child at index 1 one slot later. After the removal, index 2 is the slot after
        // the former third child. For example, children A, B, C, D become A, C, B, D.
        if (AppUtils.isLastNameFirst()) {
            val group: ViewGroup = findViewById<LinearLayout>(MoreR.id.ll_container)
            val view = group.getChildAt(1)
            group.removeViewAt(1)
            group.addView(view, 2)
        }

        getFirstNameField(this).setText(d0_2.L(Utils.getApp(), user.firstName))
        getLastNameField(this).setText(d0_2.L(Utils.getApp(), user.lastName))
        getSignatureField(this).setText(d0_2.L(Utils.getApp(), user.signature))
        getCountryField(this).setText(d0_2.L(Utils.getApp(), user.country))
        getEmailField(this).setText(user.userId)
        getUserUrlField(this).setText(user.userUrl)
        // Saving starts disabled until a field or the picture changes.
        d0_2.i0(getSaveView(this), false, 0.4f)
        // 任意输入框内容变化后允许保存
        combine(
            getFirstNameField(this).textChanges(),
            getLastNameField(this).textChanges(),
            getSignatureField(this).textChanges(),
            getCountryField(this).textChanges(),
            getUserUrlField(this).textChanges(),
            findViewById<EditText>(MoreR.id.et_insider_code).textChanges(),
            getEmailField(this).textChanges()
        ) { }.drop(1).onEach {
            // combine emits only after all seven fields have emitted once. drop(1) skips that
            // first combined value, so only later changes count. The setText calls in a successful
            // save also pass through here.
            profileEdited = true
            d0_2.i0(getSaveView(this), true, 0.4f)
        }.launchIn(this)

        // 根据账号类型隐藏邮箱输入框、恢复邮箱和修改密码入口
        if (UserContext.currentUser.accountType != 1) {
            d0_2.w0(findViewById<ExpandTextInputLayout>(MoreR.id.til_email))
        }
        // Only account type 0 (e-mail) has the recovery email and password change entries.
        if (UserContext.currentUser.accountType == 0) {
            d0_2.w0(findViewById<TextView>(MoreR.id.tv_recovery_email))
            d0_2.w0(findViewById<TextView>(MoreR.id.tv_modify_pwd))
        }

        val saveView = getSaveView(this)
        // The single-view debouncing ignores repeated taps in quick succession, so one tap cannot
        // start overlapping saves.
        ClickUtils.applySingleDebouncing(saveView) { save() }

        getAvatarImage(this).setOnClickListener(UserProfileClickListener(this, 4))
        findViewById<TextView>(MoreR.id.tv_recovery_email).setOnClickListener(MenuClickListener(10))
        findViewById<TextView>(MoreR.id.tv_modify_pwd).setOnClickListener(MenuClickListener(11))
        findViewById<TextView>(MoreR.id.tv_logout).setOnClickListener(UserProfileClickListener(this, 5))
        ThreadUtils.runOnUiThreadDelayed(ProfileDelayedTask(this, 4), 50L)
        findViewById<TextView>(MoreR.id.tv_delete_account).setOnClickListener(UserProfileClickListener(this, 6))
    }

    /**
     * Shows the progress dialog, then runs on the main scope. With no text edits, it only uploads
     * a pending avatar. Otherwise it sends the encrypted fields, applies the server's answer to
     * the fields and the stored user, and either hands off to uploadAvatar or notifies observers
     * and finishes.
     */
    internal fun save() {
        progressDialog.show()
        launch {
            try {
                // 资料未修改时只上传头像
                if (!profileEdited) {
                    // In this avatar-only path, uploadAvatar dismisses the dialog itself.
                    if (!avatarPath.isNullOrEmpty()) {
                        uploadAvatar()
                    }
                    return@launch
                }
                val userObj = JSONObject()
                userObj.put("userId", user.userId)
                userObj.put("firstName", getFirstNameField(this@UserProfileActivity).text.toString().trim())
                userObj.put("lastName", getLastNameField(this@UserProfileActivity).text.toString().trim())
                userObj.put(
                    "signature",
                    getSignatureField(this@UserProfileActivity).text.toString().trim().replace("\n", " ")
                )
                userObj.put("country", getCountryField(this@UserProfileActivity).text.toString().trim())
                val insiderCode = findViewById<EditText>(MoreR.id.et_insider_code).text.toString().trim()
                // The lowercase MD5 hex of the insider code followed by the user id. It is sent on
                // every save, whether or not the code field was filled.
                userObj.put("verifyCode", EncryptUtils.encryptMD5ToString(insiderCode + user.userId).lowercase(Locale.getDefault()))
                userObj.put("userUrl", getUserUrlField(this@UserProfileActivity).text.toString().trim())
                // The whole JSON text goes through AppUtils.encrypt with the fixed key, and the
                // request runs on the IO dispatcher.
                val userModelResponse = withContext(Dispatchers.IO) {
                    ApiClient.apiService.updateUser(
                        AppUtils.encrypt(
                            userObj.toString(),
                            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                        )
                    )
                }
                // The dialog stays up only when an avatar upload will follow a successful update;
                // uploadAvatar dismisses it in that case. On code 200 with status 1 and no avatar,
                // it is dismissed here.
                if (avatarPath.isNullOrEmpty() || userModelResponse.code() != 200 || userModelResponse.body()?.status != 1) {
                    progressDialog.dismiss()
                }
                val model = userModelResponse.body()
                if (userModelResponse.code() == 200 && model != null) {
                    when (model.status) {
                        1 -> {
                            // The result field is first decoded with AppUtils.decodeResult and
                            // then parsed as a User.
                            val newUser = GsonUtils.fromJson(AppUtils.decodeResult(model.result), User::class.java)
                            val firstName = newUser.firstName
                            val lastName = newUser.lastName
                            getFirstNameField(this@UserProfileActivity).setText(d0_2.L(Utils.getApp(), firstName))
                            getLastNameField(this@UserProfileActivity).setText(d0_2.L(Utils.getApp(), lastName))
                            getSignatureField(this@UserProfileActivity).setText(d0_2.L(Utils.getApp(), newUser.signature))
                            getCountryField(this@UserProfileActivity).setText(d0_2.L(Utils.getApp(), newUser.country))
                            getUserUrlField(this@UserProfileActivity).setText(newUser.userUrl)
                            findViewById<EditText>(MoreR.id.et_insider_code).setText("")
                            // 本次保存后才成为 insider 时需额外通知
                            val becameInsider = !UserContext.isInsider && !newUser.insider.isNullOrEmpty()
                            // Only the returned text fields are copied onto a clone of the current
                            // user, so fields such as the avatar keep their stored values. insider
                            // is overwritten only when the server returns a non-empty value.
                            val updatedUser = UserContext.currentUser.clone()
                            updatedUser.firstName = firstName
                            updatedUser.lastName = lastName
                            updatedUser.signature = newUser.signature
                            updatedUser.country = newUser.country
                            updatedUser.userUrl = newUser.userUrl
                            if (!newUser.insider.isNullOrEmpty()) {
                                updatedUser.insider = newUser.insider
                            }
                            UserContext.updateUser(updatedUser)
                            // With an avatar pending, only the insider notification is sent here.
                            // The toast, onUserInfoChanged and finish are left to uploadAvatar.
                            if (!avatarPath.isNullOrEmpty()) {
                                if (becameInsider) {
                                    for (entry in UserHelper.observers.entries) {
                                        (entry.key as UserHelper.UserListenerObserver).listener?.onInsiderChanged()
                                    }
                                }
                                uploadAvatar()
                                return@launch
                            }
                            ToastUtils.showShort(R.string.user_modify_pwd_success)
                            // Each observer key is cast to UserListenerObserver; keys whose
                            // listener is null are skipped.
                            for (entry in UserHelper.observers.entries) {
                                (entry.key as UserHelper.UserListenerObserver).listener?.onUserInfoChanged()
                            }
                            if (becameInsider) {
                                for (entry in UserHelper.observers.entries) {
                                    (entry.key as UserHelper.UserListenerObserver).listener?.onInsiderChanged()
                                }
                            }
                            finish()
                        }
                        -3 -> ToastUtils.showShort(R.string.app_error_occurred)
                        else -> ToastUtils.showShort(R.string.app_error_occurred)
                    }
                } else {
                    ToastUtils.showShort(R.string.app_wrong_internet)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                progressDialog.dismiss()
                ToastUtils.showShort(R.string.app_error_occurred)
            }
        }
    }

    /**
     * An enabled save view is taken as a sign of unsaved changes. Confirming runs the normal back
     * handling, while cancel keeps the screen open.
     */
    override fun onBackPressed() {
        if (getSaveView(this).isEnabled) {
            AlertDialogBuilder(this, 0).apply {
                setMessage(R.string.user_signature_unsaved)
                setPositiveButton(R.string.app_ensure) { _, _ -> super@UserProfileActivity.onBackPressed() }
                setNegativeButton(R.string.app_cancel, null)
                show()
            }
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val DEFAULT_CODE = 0
    }

    /**
     * Registered while the activity is being constructed, which is before it starts, as the
     * activity-result API requires.
     */
    private val avatarPicker =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia(), AudioMethodUtil(this, 4))

    /** The cropped avatar shows at once and can be saved (the profile's text stays unedited); it is uploaded when the profile is saved. */
    override fun onCropFinish(path: String) {
        // A later crop replaces this path, so only the last cropped image is uploaded.
        // profileEdited is left unchanged.
        avatarPath = path
        AppUtils.loadImage(getAvatarImage(this), path, R.drawable.ic_avatar)
        d0_2.i0(getSaveView(this), true, 0.4f)
    }

    override fun onDestroy() {
        // Clearing the handler first stops pending callbacks, such as the tap-counter reset, from
        // running after destruction. cancel() then ends the text-change collection and any save
        // still suspended.
        mHandler?.removeCallbacksAndMessages(null)
        cancel()
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When request 11 returns on a legacy device, the preferred locale is reapplied as the
        // default and to this activity's resources, so strings loaded afterward use it.
        if (requestCode == 11 && AppUtils.isLegacyDevice()) {
            val locale = AppUtils.getPrefLocale()
            Log.d("ConfigurationWrapper", "wrap: prefLocale $locale")
            Locale.setDefault(locale)
            val res = resources
            val configuration = Configuration(res.configuration)
            configuration.setLocale(locale)
            res.updateConfiguration(configuration, res.displayMetrics)
        }
    }

    /**
     * Sends the cropped file as Base64 text together with the encrypted user id. On status 1, it
     * stores the new avatar address, removes the cropper's temp files, notifies observers and
     * finishes. It runs only from save, which catches its exceptions.
     */
    private suspend fun uploadAvatar() {
        val mode = 2
        val bytes = FileIOUtils.readFile2BytesByStream(FileUtils.getFileByPath(avatarPath))
        // An empty file yields an empty avatar string rather than an encoding call.
        val encoded = if (bytes.isEmpty()) {
            ByteArray(0)
        } else {
            Base64.encode(bytes, mode)
        }
        // The userId part is encrypted with the same fixed key as the profile update, and the
        // avatar text is passed through AppUtils.encodeParam.
        val requestBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart(
                "userId", AppUtils.encrypt(
                    user.userId,
                    "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDjaVHmBid5Zx/6sKltt396TEDWt55xO1aCHqtUZh2XMC1Yrzm3CzhW+cbIyuQTZP2nLPDpkfk/UdBNafaqzTYNFPqwBKbcrlDukKcRTytS5mVQDwP7g0CJpJtDOQhBX4Vl/5aL8H91cSXqGa2E6PnR77uRwsyihufRWM6zcwf6QQIDAQAB"
                )
            )
            .addFormDataPart("avatar", AppUtils.encodeParam(String(encoded, Charsets.UTF_8)))
            .build()
        val userModelResponse = withContext(Dispatchers.IO) {
            ApiClient.apiService.updateAvatar(requestBody)
        }
        val model = userModelResponse.body()
        if (userModelResponse.code() == 200 && model != null) {
            if (model.status == 1) {
                val newUser = GsonUtils.fromJson(AppUtils.decodeResult(model.result), User::class.java)
                // The server returns a path that is prefixed with a fixed base before it is
                // stored.
                val url = "https://api.example" + newUser.avatar
                // Updating both the database row and the in-memory current user keeps later
                // readers of either source consistent.
                UserContext.userDao.updateAvatar(url)
                UserContext.currentUser.avatar = url
                pictureCropper.cleanTempFiles()
                for (entry in UserHelper.observers.entries) {
                    (entry.key as UserHelper.UserListenerObserver).listener?.onUserInfoChanged()
                }
                ToastUtils.showShort(R.string.user_modify_pwd_success)
                finish()
            } else {
                ToastUtils.showShort(R.string.app_error_occurred)
            }
        } else {
            ToastUtils.showShort(R.string.app_wrong_internet)
        }
        // This runs after both success and failure responses. If an exception is thrown instead,
        // save's catch block dismisses the dialog.
        progressDialog.dismiss()
    }
}
