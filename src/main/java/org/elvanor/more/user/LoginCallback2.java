/*
 * Callback with one method for a failed login and one for a successful login.
 */
package org.elvanor.more.user;

public interface LoginCallback2 {
    void onLoginFailure();

    void onLoginSuccess();
}
