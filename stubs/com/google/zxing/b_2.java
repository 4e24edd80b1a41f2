package com.google.zxing;

import com.google.zxing.common.BitMatrix;
import java.util.EnumMap;

/** zxing's barcode Writer under the machine-made name the app's merged writer (app.dispatch2.TypedDispatcher) implements. */
public interface b_2 {
    BitMatrix o(String contents, BarcodeFormat format, EnumMap<?, ?> hints) throws WriterException;
}
