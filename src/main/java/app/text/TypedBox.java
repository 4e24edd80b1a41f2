/*
 * One holder whose data, width and height change meaning with kind, set by the constructor used.
 * Kind 0 keeps sorted tab stops, their count and a default step of 20 for nextTab. Kind 6 walks a
 * ShapeTable state machine one byte at a time, with the state kept in width. Kind 5 reads sample
 * sizes from an atom's reader through getSize. Byte grids live in byte[][] cells that toString
 * prints for kind 2, and kind 3 wraps a HashMap copied by snapshot.
 */
package app.text;

import android.text.style.TabStopSpan;
import android.util.SparseArray;

import androidx.media3.common.Format;

import app.mp4.AtomHeader;
import app.mp4.Dimensioned;
import app.state.ShapeTable;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.common.util.Util;
import androidx.media3.common.util.Log;

import java.lang.reflect.Array;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

// Shared holder whose meaning of data, width and height depends on kind.
public final class TypedBox implements Dimensioned {
    public final int kind;
    public Object data;
    public int width;
    public int height;

    public TypedBox(Cloneable value, int width, int height, int kind) {
        this.kind = kind;
        this.data = value;
        this.width = width;
        this.height = height;
    }

    @Override
    public int getWidth() {
        return this.width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }

    @Override
    public int getSize() {
        int i = this.width;
        // Width -1 marks varying sizes, so each call reads the next size from the reader;
        // otherwise the fixed size is returned.
        return i == -1 ? ((ParsableByteArray) this.data).readUnsignedIntToInt() : i;
    }

    public byte getByte(int x, int y) {
        // Grid is indexed row first, data[y][x].
        return ((byte[][]) this.data)[y][x];
    }

    public synchronized Map snapshot() {
        // Copies the map while holding this object's lock, so later changes to data do not show in
        // the returned view.
        return Collections.unmodifiableMap(new HashMap<>((HashMap) this.data));
    }

    public int nextState(byte value) {
        ShapeTable table = (ShapeTable) this.data;
        // Table entries are packed as 4-bit values, eight per int.
        int byteClass = ((int[]) table.classTable.values)[(value & 0xff) >> 3] >> ((value & 7) << 2) & 0xf;
        int state = this.width;
        // State 0 starts a sequence, so the byte's class sets the expected character length in
        // height.
        if (state == 0) {
            this.height = table.charLengths[byteClass];
        }
        // Row-major table: each state owns classFactor entries, one per byte class, packed the
        // same 4-bit way; the new state replaces width and is returned.
        int index = state * table.classFactor + byteClass;
        return this.width = ((int[]) table.stateTable.values)[index >> 3] >> ((index & 7) << 2) & 0xf;
    }

    public float nextTab(float position) {
        int count = this.width;
        // Stops are sorted ascending by resetTabStops, so the first stop beyond position is the
        // nearest.
        if (count > 0) {
            int[] stops = (int[]) this.data;
            for (int i = 0; i < count; i++) {
                float stop = stops[i];
                if (stop > position) {
                    return stop;
                }
            }
        }
        int increment = this.height;
        float step = increment;
        // Past the last stop, moves to the next multiple of the step: step 20 and position 45 give
        // (45 + 20) / 20 = 3.25, truncated to 3, so 60; exactly 40 also gives 60.
        return (int) ((position + step) / step) * increment;
    }

    /** Takes the tab stops of another paragraph. */
    public void reset(Object[] spans) {
        resetTabStops(spans);
    }

    public void resetTabStops(Object[] spans) {
        // Default step used when no stop lies ahead.
        this.height = 20;
        int count = 0;
        if (spans != null) {
            // Reuses the previous stops array, so old stops are overwritten from index 0 and only
            // the first count entries matter.
            int[] stops = (int[]) this.data;
            for (Object span : spans) {
                if (span instanceof TabStopSpan) {
                    if (stops == null) {
                        stops = new int[10];
                    } else if (count == stops.length) {
                        // Doubles capacity when full: 10, 20, 40 and so on.
                        int[] grown = new int[count * 2];
                        for (int i = 0; i < count; i++) {
                            grown[i] = stops[i];
                        }
                        stops = grown;
                    }
                    stops[count++] = ((TabStopSpan) span).getTabStop();
                }
            }
            // Stops arrive in span order, so the first count entries are sorted; stale tail values
            // are left as they are.
            if (count > 1) {
                Arrays.sort(stops, 0, count);
            }
            if (stops != this.data) {
                this.data = stops;
            }
        }
        // With null spans width becomes 0, so nextTab uses only the 20-unit step even if an old
        // array remains.
        this.width = count;
    }

    public void setByte(int x, int y, int value) {
        ((byte[][]) this.data)[y][x] = (byte) value;
    }

    public void setBit(int x, int y, boolean value) {
        ((byte[][]) this.data)[y][x] = (byte) (value ? 1 : 0);
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 2: {
                int columns = this.width;
                int rows = this.height;
                StringBuilder builder = new StringBuilder(columns * 2 * rows + 2);
                for (int y = 0; y < rows; y++) {
                    byte[] row = ((byte[][]) this.data)[y];
                    for (int x = 0; x < columns; x++) {
                        // Two characters per cell: " 0" for 0, " 1" for 1, two spaces for any
                        // other value.
                        byte cell = row[x];
                        if (cell != 0) {
                            if (cell != 1) {
                                builder.append("  ");
                            } else {
                                builder.append(" 1");
                            }
                        } else {
                            builder.append(" 0");
                        }
                    }
                    builder.append('\n');
                }
                return builder.toString();
            }
            default:
                return super.toString();
        }
    }

    public TypedBox(ShapeTable table) {
        // Starting in state 0 makes the first nextState call set the expected length.
        this.kind = 6;
        this.data = table;
        this.width = 0;
    }

    public TypedBox(Object[] spans) {
        this.kind = 0;
        resetTabStops(spans);
    }

    public TypedBox(int width, int height, int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 8 stores no grid; height keeps the low three bits with 0 mapped to 8, so 13
            // gives 5 and 16 gives 8.
            case 8: {
                this.data = null;
                this.width = width;
                int low = height & 7;
                this.height = low == 0 ? 8 : low;
                return;
            }
            default: {
                // Dimensions {height, width} build height rows of width bytes, all zero.
                int[] dimensions = new int[2];
                dimensions[1] = width;
                dimensions[0] = height;
                this.data = (byte[][]) Array.newInstance(byte.class, dimensions);
                this.width = width;
                this.height = height;
                return;
            }
        }
    }

    public TypedBox(int i) {
        this.kind = 3;
        this.data = new HashMap<>();
        this.width = 64;
        this.height = i;
    }

    public TypedBox() {
        this.kind = 8;
        // Kind 8 here holds an empty 256-slot array of child boxes, starting with zero width and
        // height.
        this.data = new TypedBox[256];
        this.width = 0;
        this.height = 0;
    }

    public TypedBox(int i, int i2, SparseArray sparseArray) {
        this.kind = 7;
        this.width = i;
        this.height = i2;
        this.data = sparseArray;
    }

    public TypedBox(AtomHeader atomHeader, Format format) {
        this.kind = 5;
        ParsableByteArray reader = atomHeader.reader;
        this.data = reader;
        // Skips 12 bytes to reach the sample-size field; the reader stays in data because getSize
        // keeps reading from it.
        reader.skipBytes(12);
        int unsignedInt = reader.readUnsignedIntToInt();
        if ("audio/raw".equals(format.sampleMimeType)) {
            int pcmFrameSize = Util.getPcmFrameSize(format.pcmEncoding, format.channelCount);
            // For raw PCM the size must be a nonzero multiple of the frame size: 16-bit stereo has
            // 4-byte frames, so a size of 6 is replaced by 4.
            if (unsignedInt == 0 || unsignedInt % pcmFrameSize != 0) {
                Log.w("AtomParsers", "Audio sample size mismatch. stsd sample size: " + pcmFrameSize + ", stsz sample size: " + unsignedInt);
                unsignedInt = pcmFrameSize;
            }
        }
        // A size of 0 means each sample has its own size, recorded as -1 so getSize reads them one
        // by one.
        this.width = unsignedInt == 0 ? -1 : unsignedInt;
        // Height takes the sample count that follows the size field.
        this.height = reader.readUnsignedIntToInt();
    }
}
