package org.elvanor.more;

public final class R$integer {

    private R$integer() {
    }

    /**
     * This is an integer resource ID, not the length limit itself; read the limit through
     * resources.
     */
    public static int feedback_max_length = 2131492878;
}
