/*
 * Orders the entry ordinals in d by each entry's bytes, looking up its start offset in e.b and
 * having e.a.c fill a reusable ref from it. compare(i, j) orders two positions and swap exchanges
 * their ordinals; c(i) stores one entry in ref a as a pivot that a(i) then compares against entry
 * i, so c must run before a. Refs a, b and c are overwritten on every call.
 */
package org.apache.lucene.util;

public final class z_2 extends n0_2 {
    public final a0_2 e;
    public final int[] d;
    public final w_2 a = new w_2();
    public final w_2 b = new w_2();
    public final w_2 c = new w_2();

    public z_2(a0_2 e, int[] d) {
        this.e = e;
        this.d = d;
    }

    @Override
    public final int a(int i) {
        int ord = this.d[i];
        a0_2 entries = this.e;
        entries.a.c(entries.b[ord], this.c);
        w_2 pivot = this.a;
        byte[] pivotBytes = pivot.a;
        int pivotPos = pivot.c;
        w_2 other = this.c;
        byte[] otherBytes = other.a;
        int otherPos = other.c;
        int limit = Math.min(pivot.d, other.d) + pivotPos;
        while (pivotPos < limit) {
            int nextPivotPos = pivotPos + 1;
            // Bytes are compared unsigned, so 0x80 (128) sorts after 0x7F (127) instead of before
            // it as a signed byte would.
            int pivotByte = pivotBytes[pivotPos] & 255;
            int nextOtherPos = otherPos + 1;
            int diff = pivotByte - (otherBytes[otherPos] & 255);
            if (diff != 0) {
                return diff;
            }
            pivotPos = nextPivotPos;
            otherPos = nextOtherPos;
        }
        // All bytes of the shorter entry matched, so it sorts first: "ab" against "abc" gives 2 -
        // 3 = -1.
        return pivot.d - other.d;
    }

    @Override
    public final void c(int i) {
        int ord = this.d[i];
        a0_2 entries = this.e;
        entries.a.c(entries.b[ord], this.a);
    }

    @Override
    public final int compare(int i, int j) {
        int[] ords = this.d;
        int firstOrd = ords[i];
        int secondOrd = ords[j];
        a0_2 entries = this.e;
        v_2 pool = entries.a;
        int firstStart = entries.b[firstOrd];
        w_2 first = this.b;
        pool.c(firstStart, first);
        int secondStart = entries.b[secondOrd];
        w_2 second = this.c;
        entries.a.c(secondStart, second);
        byte[] firstBytes = first.a;
        int firstPos = first.c;
        byte[] secondBytes = second.a;
        int secondPos = second.c;
        int limit = Math.min(first.d, second.d) + firstPos;
        while (firstPos < limit) {
            int nextFirstPos = firstPos + 1;
            int firstByte = firstBytes[firstPos] & 255;
            int nextSecondPos = secondPos + 1;
            int diff = firstByte - (secondBytes[secondPos] & 255);
            if (diff != 0) {
                return diff;
            }
            firstPos = nextFirstPos;
            secondPos = nextSecondPos;
        }
        return first.d - second.d;
    }

    @Override
    public final void swap(int i, int j) {
        int[] ords = this.d;
        int tmp = ords[i];
        ords[i] = ords[j];
        ords[j] = tmp;
    }
}
