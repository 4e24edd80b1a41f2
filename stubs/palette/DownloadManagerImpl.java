package palette;

import android.graphics.Color;

import androidx.core.graphics.ColorUtils;

import java.util.ArrayList;
import java.util.PriorityQueue;

/**
 * Palette internal (colour-cut quantizer, machine-made name): reduces the pixels to at most 16
 * colours by median cut on 5-bit RGB, leaving out colours a filter refuses; the result is in swatches.
 */
public final class DownloadManagerImpl {
    private static final int MAX_COLORS = 16;
    public final ArrayList<BookSyncItem> swatches = new ArrayList<>();
    private final Swatch[] filters;
    private final int[] histogram = new int[1 << 15];
    private final int[] colors;
    private final float[] hsl = new float[3];

    public DownloadManagerImpl(int[] pixels, Swatch[] filters) {
        this.filters = filters;
        for (int pixel : pixels) {
            histogram[quantize(pixel)]++;
        }
        int distinct = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0 && !allowed(color)) {
                histogram[color] = 0;
            }
            if (histogram[color] > 0) {
                distinct++;
            }
        }
        colors = new int[distinct];
        int index = 0;
        for (int color = 0; color < histogram.length; color++) {
            if (histogram[color] > 0) {
                colors[index++] = color;
            }
        }
        if (distinct <= MAX_COLORS) {
            for (int color : colors) {
                swatches.add(new BookSyncItem(approximate(color), histogram[color]));
            }
            return;
        }
        // The box with the largest volume is split first.
        PriorityQueue<int[]> boxes = new PriorityQueue<>(MAX_COLORS, (a, b) -> volume(b) - volume(a));
        boxes.offer(box(0, distinct - 1));
        while (boxes.size() < MAX_COLORS) {
            int[] box = boxes.poll();
            if (box == null || box[1] <= box[0]) {
                if (box != null) boxes.offer(box);
                break;
            }
            int split = split(box);
            boxes.offer(box(box[0], split));
            boxes.offer(box(split + 1, box[1]));
        }
        for (int[] box : boxes) {
            int r = 0, g = 0, b = 0, population = 0;
            for (int i = box[0]; i <= box[1]; i++) {
                int color = colors[i];
                int count = histogram[color];
                population += count;
                r += count * ((color >> 10) & 31);
                g += count * ((color >> 5) & 31);
                b += count * (color & 31);
            }
            int rgb = Color.rgb(up(r / population), up(g / population), up(b / population));
            ColorUtils.colorToHSL(rgb, hsl);
            if (allowed(rgb, hsl)) {
                swatches.add(new BookSyncItem(rgb, population));
            }
        }
    }

    /** Box {lower, upper, minR, maxR, minG, maxG, minB, maxB} over colors[lower..upper]. */
    private int[] box(int lower, int upper) {
        int[] box = {lower, upper, 31, 0, 31, 0, 31, 0};
        for (int i = lower; i <= upper; i++) {
            int color = colors[i];
            for (int c = 0; c < 3; c++) {
                int value = (color >> (10 - 5 * c)) & 31;
                box[2 + 2 * c] = Math.min(box[2 + 2 * c], value);
                box[3 + 2 * c] = Math.max(box[3 + 2 * c], value);
            }
        }
        return box;
    }

    private static int volume(int[] box) {
        return (box[3] - box[2] + 1) * (box[5] - box[4] + 1) * (box[7] - box[6] + 1);
    }

    /** Sorts the box's colours along its longest side and returns the last index of the lower half by population. */
    private int split(int[] box) {
        int longest = 0;
        for (int c = 1; c < 3; c++) {
            if (box[3 + 2 * c] - box[2 + 2 * c] > box[3 + 2 * longest] - box[2 + 2 * longest]) longest = c;
        }
        int shift = 10 - 5 * longest;
        Integer[] part = new Integer[box[1] - box[0] + 1];
        int total = 0;
        for (int i = 0; i < part.length; i++) {
            part[i] = colors[box[0] + i];
            total += histogram[part[i]];
        }
        java.util.Arrays.sort(part, (a, b) -> ((a >> shift) & 31) - ((b >> shift) & 31));
        int count = 0;
        for (int i = 0; i < part.length; i++) {
            colors[box[0] + i] = part[i];
        }
        for (int i = box[0]; i < box[1]; i++) {
            count += histogram[colors[i]];
            if (count >= total / 2) {
                return i;
            }
        }
        return box[0];
    }

    private boolean allowed(int color) {
        int rgb = approximate(color);
        ColorUtils.colorToHSL(rgb, hsl);
        return allowed(rgb, hsl);
    }

    private boolean allowed(int rgb, float[] hsl) {
        if (filters != null) {
            for (Swatch filter : filters) {
                if (!filter.isAllowed(rgb, hsl)) return false;
            }
        }
        return true;
    }

    private static int quantize(int pixel) {
        return ((Color.red(pixel) >> 3) << 10) | ((Color.green(pixel) >> 3) << 5) | (Color.blue(pixel) >> 3);
    }

    private static int up(int value) {
        return (value << 3) | (value >> 2);
    }

    private static int approximate(int color) {
        return Color.rgb(up((color >> 10) & 31), up((color >> 5) & 31), up(color & 31));
    }
}
