/*
 * Binder stub for the unused-app-restrictions backport service. It answers each call by asking the
 * wrapped service for its binder and forwarding the call, with the callback, to that binder.
 */
package app.compat;

import android.os.RemoteException;

import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportCallback;
import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService;
import androidx.core.content.UnusedAppRestrictionsBackportService;

public final class RestrictionsBinder extends
        IUnusedAppRestrictionsBackportService.Stub {

    public final UnusedAppRestrictionsBackportService service;

    public RestrictionsBinder(UnusedAppRestrictionsBackportService serviceCompat) {
        service = serviceCompat;
    }

    /** Answered by the service's own binder, which reports to the callback. */
    @Override
    public void isPermissionRevocationEnabledForApp(IUnusedAppRestrictionsBackportCallback callback) throws RemoteException {
        ((IUnusedAppRestrictionsBackportService) service.onBind(null)).isPermissionRevocationEnabledForApp(callback);
    }
}
