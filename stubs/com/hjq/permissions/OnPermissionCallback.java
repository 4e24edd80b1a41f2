package com.hjq.permissions;

import java.util.List;

/** XXPermissions (replacement): told which asked permissions were granted or denied. */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean allGranted);

    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
