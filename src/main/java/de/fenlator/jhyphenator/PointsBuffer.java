package de.fenlator.jhyphenator;

import androidx.recyclerview.widget.h2_2;

import org.apache.lucene.util.e;

/**
 * Growable int array. size counts the used slots for append, but the flag methods treat it as a
 * bitmask.
 */
public final class PointsBuffer {
    public int size;
    public int[] points;

    /**
     * Kind 2 starts with 10 slots, every other kind with 3.
     */
    public PointsBuffer(int kind) {
        switch (kind) {
            case 2:
                points = new int[10];
                return;
            default:
                points = new int[3];
                return;
        }
    }

    public void append(final int i) {
        if (size == points.length) {
            // Doubles when full, so 10 slots grow to 20.
            int[] newPoints = new int[size == 0 ? 16 : size * 2];
            System.arraycopy(points, 0, newPoints, 0, size);
            points = newPoints;
        }
        points[size] = i;
        ++size;
    }

    // Appends the three int fields of the item, growing the array as needed.
    public void appendValues(h2_2 item) {
        int[] current = points;
        int length = current.length;
        int required = this.size + 3;
        if (length < required) {
            points = e.c(required, current);
        }
        int[] target = points;
        int size = this.size;
        target[size] = item.c;
        target[size + 1] = item.d;
        target[size + 2] = item.e;
        this.size = size + 3;
    }

    // Value of slot 7 when its flag bit is set in size, otherwise 65535.
    public int flaggedValueOrDefault() {
        // 0x80 is the bit that setFlagged sets for slot 7.
        return (size & 0x80) != 0 ? points[7] : 65535;
    }

    // Stores the value and sets the slot's flag bit; out-of-range slots are ignored.
    public void setFlagged(int index, int value) {
        if (index >= 0) {
            int[] current = points;
            if (index < current.length) {
                size = 1 << index | size;
                current[index] = value;
            }
        }
    }

    /**
     * Leaves points null; it must be assigned before append or appendValues is called.
     */
    public PointsBuffer() {}
}
