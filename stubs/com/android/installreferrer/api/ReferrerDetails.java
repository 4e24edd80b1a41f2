package com.android.installreferrer.api;

import android.os.Bundle;

/** The Play install-referrer library's answer (the library is not served): a holds its values. */
public final class ReferrerDetails {
    public final Bundle a;

    public ReferrerDetails(Bundle values) {
        this.a = values;
    }
}
