package com.facebook.internal;

/** The Facebook SDK's ServerProtocol under its machine-made name: g() is the dialog host. */
public final class u0_2 {
    private u0_2() {
    }

    public static String g() {
        return ServerProtocol.getDialogAuthority();
    }
}
