/*
 * Writes bytes into a chain of fixed-size blocks held by c, where m is the current block, i the
 * next free index in it and d the block size. When m is full, it is passed to c's a method and a
 * fresh array replaces it; a block that fills exactly is handed off only at the next write.
 */
package org.apache.lucene.util;

public final class z0_2 extends output.ByteOutput {
    public final b1_2 c;

    public z0_2(b1_2 c) {
        this.c = c;
    }

    @Override
    public final void b(byte b) {
        b1_2 buffer = this.c;
        if (buffer.i == buffer.d) {
            byte[] current = buffer.m;
            if (current != null) {
                buffer.a(current);
            }
            buffer.m = new byte[buffer.d];
            buffer.i = 0;
        }
        byte[] block = buffer.m;
        int upto = buffer.i;
        buffer.i = upto + 1;
        block[upto] = b;
    }

    @Override
    public final void q(int offset, byte[] bytes, int length) {
        if (length != 0) {
            b1_2 buffer = this.c;
            if (buffer.i == buffer.d) {
                byte[] current = buffer.m;
                if (current != null) {
                    buffer.a(current);
                }
                buffer.m = new byte[buffer.d];
                buffer.i = 0;
            }
            int end = length + offset;
            while (true) {
                // Example: block size 8, i = 5, 10 bytes to write: 3 fill the block, which is
                // handed off, then the other 7 fit and i ends at 7.
                int free = buffer.d - buffer.i;
                if (free >= end - offset) {
                    break;
                }
                System.arraycopy(bytes, offset, buffer.m, buffer.i, free);
                buffer.a(buffer.m);
                buffer.m = new byte[buffer.d];
                buffer.i = 0;
                offset += free;
            }
            System.arraycopy(bytes, offset, buffer.m, buffer.i, end - offset);
            buffer.i = (end - offset) + buffer.i;
        }
    }
}
