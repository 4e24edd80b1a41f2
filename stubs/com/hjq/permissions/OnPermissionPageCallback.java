package com.hjq.permissions;

/** XXPermissions (replacement): told, back from the settings page, whether the permissions are now granted. */
public interface OnPermissionPageCallback {
    void onGranted();

    default void onDenied() {
    }
}
