package org.jsoup.nodes;

import org.jsoup.parser.g_2;

/** jsoup's Element under the machine-made name the app's merged text visitor takes (a stand-in, not the served Element): e_2 is its tag; Y tells whether whitespace is kept verbatim. */
public class b_2 extends f_2 {
    public final g_2 e_2;

    public b_2(g_2 tag) {
        this.e_2 = tag;
    }

    /** True when the node is an element whose tag, or one of its five nearest ancestors' tags, preserves whitespace. */
    public static boolean Y(f_2 node) {
        f_2 current = node;
        for (int i = 0; i < 6 && current instanceof b_2; i++) {
            if (((b_2) current).e_2.preserveWhitespace) {
                return true;
            }
            current = current.a;
        }
        return false;
    }
}
