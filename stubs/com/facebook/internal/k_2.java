package com.facebook.internal;

import android.os.Bundle;

/** The Facebook SDK's DialogPresenter.ParameterProvider under its machine-made names: getParameters for the web dialog, a for the legacy one. */
public interface k_2 {
    Bundle getParameters();

    Bundle a();
}
