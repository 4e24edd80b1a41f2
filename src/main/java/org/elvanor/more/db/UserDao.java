package org.elvanor.more.db;

import androidx.lifecycle.LiveData;
import org.elvanor.more.entity.UserStatus;

import org.elvanor.arch.api.model.User;

/**
 * The signed-in account in table `user`; UserDaoImpl runs the statements it prepared.
 */
public interface UserDao {
    // The signed-in user's state, as the plan screens ask the DAO for it.
    static boolean isVerified() {
        return UserContext.INSTANCE.isVerified();
    }

    static boolean isLoginInvalid() {
        return UserContext.INSTANCE.isLoginInvalid();
    }

    /** The stored account, or null when nobody ever signed in. */
    User getCurrentUser();

    /** Stores the account (replacing the row) and returns its row id. */
    long saveUser(User user);

    /** Signs out the given user: status 3 and the given insider value. */
    void update(String insider, String userId);

    /** The user is no insider any more; their status stays. */
    void clearInsider(String userId);

    void updateStatus(int status);

    void updateClientId(String clientId);

    void updateAvatar(String avatar);

    void updateRecoveryEmail(String recoveryEmail);

    void updatePwd(String pwd);

    /** The stored account's status (0 without one), updated on every change of `user`. */
    LiveData<UserStatus> userStatusLiveData();
}
