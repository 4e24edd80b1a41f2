package com.facebook.internal;

import java.util.UUID;

/** The Facebook SDK's AppCall under its machine-made name: a() the call id. */
public class a_2 {
    private final AppCall call;

    public a_2(AppCall call) {
        this.call = call;
    }

    public UUID a() {
        return call.getCallId();
    }
}
