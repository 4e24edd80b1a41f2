// Stand-in: opens appcompat's package-private AlertController.manageScrollIndicators to the app,
// which shows an alert's scroll indicators while its content can scroll further.
package androidx.appcompat.app;

import android.view.View;

public final class AlertControllerAccess {
    private AlertControllerAccess() {
    }

    public static void manageScrollIndicators(View v, View upIndicator, View downIndicator) {
        AlertController.manageScrollIndicators(v, upIndicator, downIndicator);
    }
}
