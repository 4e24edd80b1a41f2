package com.google.gson.internal.bind;

import com.google.gson.j_2;

import java.io.Reader;

/** Gson's JsonTreeReader under the machine-made name the app's merged deserialization context fills: A is the stack of B entries, C and D the path names and indices, s0 pushes an element. */
public final class g_2 {
    /** A reader that must never be read: the tree reader reads elements, not characters. */
    public static final Reader E = new Reader() {
        @Override
        public int read(char[] buffer, int offset, int count) {
            throw new AssertionError();
        }

        @Override
        public void close() {
            throw new AssertionError();
        }
    };

    public final Reader reader;
    public Object[] A = new Object[32];
    public int B;
    public String[] C = new String[32];
    public int[] D = new int[32];

    public g_2(Reader reader) {
        this.reader = reader;
    }

    public void s0(j_2 element) {
        // The stack doubles when full.
        if (B == A.length) {
            A = java.util.Arrays.copyOf(A, B * 2);
            C = java.util.Arrays.copyOf(C, B * 2);
            D = java.util.Arrays.copyOf(D, B * 2);
        }
        A[B++] = element.a;
    }
}
