package de.fenlator.jhyphenator;

import java.util.HashMap;
import java.util.Map;

/**
 * jhyphenator's language pattern tables (not served by any package). patterns maps a pattern
 * length to the patterns of that length packed end to end; the TeX tables are not bundled, so
 * every table is empty and words come back unsplit.
 */
public enum HyphenationPattern {
    EN_US(2, 3), ES(2, 2), FR(2, 3), HI(1, 1), IT(2, 2), PT(2, 3), RU(2, 2);

    public final Map<Integer, String> patterns = new HashMap<>();
    public final int leftMin;
    public final int rightMin;

    HyphenationPattern(int leftMin, int rightMin) {
        this.leftMin = leftMin;
        this.rightMin = rightMin;
    }
}
