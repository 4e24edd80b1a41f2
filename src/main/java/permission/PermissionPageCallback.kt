package permission

import com.hjq.permissions.OnPermissionPageCallback

/**
 * Result of the system permission page (kind 27, opened from the permission dialog): [onGrant]
 * runs when the permission was granted there, [onIgnore] when it was not.
 */
class PermissionPageCallback(
    private val onGrant: (() -> Unit)?,
    private val kind: Int,
    private val onIgnore: (() -> Unit)?,
    private val handled: Boolean
) : OnPermissionPageCallback {
    override fun onGranted() {
        onGrant?.invoke()
    }

    override fun onDenied() {
        onIgnore?.invoke()
    }
}
