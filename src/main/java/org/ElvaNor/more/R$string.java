package org.elvanor.more;

public final class R$string {

    private R$string() {
    }

    /**
     * This is the ID of the string resource, not the text; resolve it before using it as a channel
     * ID.
     */
    public static int fcm_channel_id = 2131952000;
}
