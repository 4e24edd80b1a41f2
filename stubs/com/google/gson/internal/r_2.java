package com.google.gson.internal;

/** Gson's UnsafeAllocator under the machine-made name the app's merged object constructor calls: r_2.a.a(c) makes an instance without running a constructor. */
public final class r_2 {
    public static final r_2 a = new r_2();

    private r_2() {
    }

    public Object a(Class<?> c) throws Exception {
        return UnsafeAllocator.INSTANCE.newInstance(c);
    }
}
