package org.elvanor.more.db

import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ActivityUtils
import com.facebook.AccessToken
import com.facebook.login.LoginManager
import com.google.android.gms.auth.api.signin.GoogleSignIn
import app.identity.DeviceSequenceStore
import org.elvanor.arch.api.model.User
import org.elvanor.more.user.MainLoginActivity
import user.UserService

object UserContext {

    val userDao: UserDao by lazy { UserDb.getUserDb(Utils.getApp()).getUserDao() }

    /** The user table's DAO, as a value made on first use. */
    @JvmField
    val userDaoLazy: Lazy<UserDao> = lazy { userDao }

    /**
     * Loaded once, when UserContext is first touched. With no stored user, an empty User stands
     * in, so the getters below never see null.
     */
    var currentUser : User = userDao.getCurrentUser()?: User()

    val userId : String
        get() = currentUser?.let { it.userId }?: ""

    @JvmName("userIdOrSequenceOf")
    fun getUserIdOrSequence(): String = userIdOrSequence

    val userIdOrSequence : String
        get() {
            // Only a verified account (status 1) uses its user id; every other status falls back
            // to the device sequence.
            var id = if(isVerified)userId else null
            if(id == null)id = DeviceSequenceStore.getInstance().sequence
            return id
        }


    val clientId : String
        get() {
            currentUser?.clientId?.let {
                if(it.isNotEmpty())return it
            }
            return ""
        }

    val isLoginInvalid: Boolean
        get() {
            return currentUser.status == -1
        }

    // negative status values restrict the account
    @JvmStatic
    val isRestricted : Boolean
        get() {
            // Status -1 (login invalid) is one of these; logout sets 3, which is not restricted.
            return currentUser.status < 0
        }

    val isInsider : Boolean
        get() {
            return !currentUser.insider.isNullOrEmpty()
        }
    @JvmStatic
    val isVerified : Boolean
        get() = currentUser.status == 1


    /**
     * The row is written first, then the cached user, so the cache never shows a status the table
     * lacks.
     */
    fun changeStatus(status: Int) = updateStatus(status)

    fun getUid(): String = userId

    val instance: UserContext get() = this

    /** Forgets the signed-in user (the app's data is being cleared): an empty user stands in. */
    fun reset() {
        currentUser = User()
    }

    fun updateUser(user: User) = saveUser(user)

    val hasInsider: Boolean get() = isInsider

    @JvmStatic
    fun hasInsider(): Boolean = isInsider

    /** A restricted account can't use the live chat. */
    fun isChatDisabled(): Boolean = isRestricted

    /** Insiders (the app's testers) see the rating prompt on every launch, not only after rateThreshold days. */
    fun isRatePromptForced(): Boolean = isInsider

    // As the messaging topics name them: a signed-in user, an insider, the id the server knows.
    val isLogin: Boolean get() = isVerified && userId.isNotEmpty()
    val isVip: Boolean get() = isInsider
    val token: String get() = userId

    fun updateStatus(status: Int) {
        userDao.updateStatus(status)
        currentUser.status = status
    }

    fun saveUser(user: User) : Boolean{
        // An incoming user without a client id keeps the current one, so re-saving after login
        // does not erase it.
        if(user?.clientId.isNullOrEmpty())user.clientId = currentUser.clientId
        val id = userDao.saveUser(user)
        currentUser = user.clone()
        // True only when the DAO returns a row id of 1 or more.
        return id >= 1
    }

    fun updateClientId(clientIdA: String?) {
        userDao.updateClientId(clientIdA)
        currentUser.clientId = clientIdA
    }


    fun logout(){
        currentUser.status = 3
        currentUser?.insider = ""
        userDao.update("",userId)
        revokeSocialLogin()
    }

    fun revokeSocialLogin() {
        // Account type 1 signs out of Facebook, but only when a token exists. Type 2 signs out of
        // Google and revokes access, and this is skipped when ActivityUtils.getTopActivity() is null.
        if(currentUser.accountType == 1) {
            if(AccessToken.getCurrentAccessToken()!= null)LoginManager.getInstance().logOut()
        }else if(currentUser.accountType == 2) {
            ActivityUtils.getTopActivity()?.let{
                var googleSignInClient =
                        GoogleSignIn.getClient(it, MainLoginActivity.getGoogleSignOption())
                googleSignInClient.signOut()
                googleSignInClient.revokeAccess()
            }


        }
    }

}

/** The signed-in user as the service registry gives it to other modules: its token is the insider code. */
class UserServiceImpl : UserService {
    override fun isLoggedIn() = UserContext.isLogin
    override fun getToken() = UserContext.currentUser.insider
}
