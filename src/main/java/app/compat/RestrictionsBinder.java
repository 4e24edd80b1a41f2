package app.compat;

import androidx.core.app.unusedapprestrictions.IUnusedAppRestrictionsBackportService;
import androidx.core.content.UnusedAppRestrictionsBackportService;

/**
 * Binder stub that only keeps the service it was created for; it adds no methods of its own.
 */
public final class RestrictionsBinder extends
        IUnusedAppRestrictionsBackportService.Stub {

    public final UnusedAppRestrictionsBackportService service;

    public RestrictionsBinder(UnusedAppRestrictionsBackportService serviceCompat) {
        service = serviceCompat;
    }
}
