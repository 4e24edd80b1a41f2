package org.elvanor.cag;

/**
 * Resource id constants. Values must match the packaged resources.
 */
public final class R$integer {
    public static int alert_dialog_width = 2131492866;

    private R$integer() {
    }
}
