package org.jsoup.parser;

/** jsoup's Tag under the machine-made name the app's merged text visitor reads, taken from the served Tag: c its normal name, d whether it is a block. */
public final class g_2 {
    public final String c;
    public final boolean d;
    public final boolean preserveWhitespace;

    public g_2(Tag tag) {
        this.c = tag.normalName();
        this.d = tag.isBlock();
        this.preserveWhitespace = tag.preserveWhitespace();
    }
}
