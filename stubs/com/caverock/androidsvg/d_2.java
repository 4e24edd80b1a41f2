package com.caverock.androidsvg;

/**
 * The SVG library's style rule under its shrunk name (the library is not in the build): a holds
 * the rule's selector, whose b is the specificity that rule lists are ordered by.
 */
public class d_2 {
    public final Selector a;

    public d_2(Selector selector) {
        this.a = selector;
    }

    /** A rule's selector: b is its specificity. */
    public static class Selector {
        public int b;
    }
}
