/*
 * Keeps a byte buffer in field a and fills it either by copying another buffer's bytes (b) or by
 * encoding UTF-16 chars as UTF-8 (c). Both write from index 0, call d with the needed size before
 * writing, and finish by setting the length field d, so each call replaces the old contents rather
 * than appending. Equality and hashing throw.
 */
package org.apache.lucene.util;

public final class y_2 {
    public final w_2 a = new w_2();

    public final byte a(int i) {
        return this.a.a[i];
    }

    public final void b(w_2 source) {
        w_2 target = this.a;
        target.d = 0;
        byte[] sourceBytes = source.a;
        int sourceOffset = source.c;
        int sourceLength = source.d;
        d(sourceLength);
        System.arraycopy(sourceBytes, sourceOffset, target.a, target.d, sourceLength);
        target.d += sourceLength;
    }

    // Encodes the UTF-16 chars as UTF-8; an unpaired surrogate is written as U+FFFD.
    public final void c(char[] chars, int offset, int length) {
        // Each char gives at most three bytes, and a surrogate pair gives four bytes for two
        // chars, so length*3 bytes cover the worst case.
        d(length * 3);
        w_2 target = this.a;
        byte[] out = target.a;
        int end = length + offset;
        int pos = 0;
        while (offset < end) {
            int next = offset + 1;
            char c = chars[offset];
            if (c < 128) {
                out[pos] = (byte) c;
                pos++;
            } else if (c < 2048) {
                // Example: 'é' (233) gives 233>>6|192 = 195 and 233&63|128 = 169, the two bytes C3
                // A9.
                out[pos] = (byte) ((c >> 6) | 192);
                out[pos + 1] = (byte) ((c & 63) | 128);
                pos += 2;
            } else if (c < 55296 || c > 57343) {
                out[pos] = (byte) ((c >> 12) | 224);
                out[pos + 1] = (byte) (((c >> 6) & 63) | 128);
                out[pos + 2] = (byte) ((c & 63) | 128);
                pos += 3;
            } else {
                // A pair needs a high surrogate (below 56320) followed by a low one; otherwise the
                // replacement bytes are written and only one char is consumed, so the next char is
                // examined on its own.
                if (c < 56320 && next < end) {
                    char low = chars[next];
                    if (low >= 56320 && low <= 57343) {
                        // 56613888 is (55296<<10) + 56320 - 65536, so this yields a code point of
                        // 65536 or more.
                        int codePoint = (c << 10) + low - 56613888;
                        offset += 2;
                        out[pos] = (byte) ((codePoint >> 18) | 240);
                        out[pos + 1] = (byte) (((codePoint >> 12) & 63) | 128);
                        out[pos + 2] = (byte) (((codePoint >> 6) & 63) | 128);
                        out[pos + 3] = (byte) ((codePoint & 63) | 128);
                        pos += 4;
                        continue;
                    }
                }
                out[pos] = -17;
                out[pos + 1] = -65;
                out[pos + 2] = -67;
                pos += 3;
            }
            offset = next;
        }
        target.d = pos;
    }

    public final void d(int i) {
        w_2 target = this.a;
        target.a = e.a(i, target.a);
    }

    public final void e(int i, byte b) {
        this.a.a[i] = b;
    }

    @Override
    public final boolean equals(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int hashCode() {
        throw new UnsupportedOperationException();
    }
}
