/*
 * Holds one timed lyric line, lays its text out centred for a given width, and passes time, text
 * and offset through a Parcel. Call init before getHeight or getStaticLayout. Until then the
 * height is 0 and the layout is null. The layout is transient and is not written to the parcel, so
 * a restored entry needs init again. isExcerpt tests the text against a pattern picked by the
 * current language, and compareTo orders entries by time.
 */
package org.elvanor.arch.api.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.util.Locale;
import java.util.regex.Pattern;

import org.elvanor.arch.util.AppUtils;

/**
 * Lyric line: its time, its text and the rendered layout
 */

public class LrcEntry implements Comparable<LrcEntry>, Parcelable {
    private long time;
    private String text;
    private transient StaticLayout staticLayout;
    /**
     * Starts at Float.MIN_VALUE, the smallest positive float, until setOffset is called. It is
     * carried through the parcel with time and text.
     */
    private float offset = Float.MIN_VALUE;

    public LrcEntry(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public LrcEntry(Parcel p) {
        // Reads long, string, float in the same order writeToParcel writes them; the two orders
        // must match.
        this.time = p.readLong();
        this.text = p.readString();
        this.offset = p.readFloat();
    }

    public int getHeight() {
        // Gives 0 until init has built a layout.
        return staticLayout == null ? 0 : staticLayout.getHeight();
    }

    public float getOffset() {
        return offset;
    }

    public StaticLayout getStaticLayout() {
        return staticLayout;
    }

    public String getText() {
        return text;
    }

    public long getTime() {
        return time;
    }

    /**
     * Rebuilds the layout on each call with a width in pixels. Line spacing is 1.5 times when wide
     * spacing is on and 1 otherwise, with no extra spacing and no font padding.
     */
    public void init(TextPaint paint, int width) {
        float spacingMult = AppUtils.useWideLineSpacing() ? 1.5f : 1f;

        staticLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, spacingMult, 0, false);
    }

    public boolean isExcerpt() {
        final String lang = AppUtils.getLanguageCode();
        boolean inContent = false;
        // Only the first matching language branch is tested. If no language matches, the result is
        // false. Chinese checks the start and end of the text rather than a regex.
        if (AppUtils.isChinese()) {
            inContent = text.startsWith("——《") || text.endsWith("》");
        } else if (AppUtils.isEnglish()) {
            inContent = Pattern.compile("^Adapted from The Word, Vol\\. [1-9]\\.")
                    .matcher(text)
                    .find();
        } else if (AppUtils.getLocale().getLanguage().equals(Locale.GERMAN.getLanguage())) {
            inContent = Pattern.compile("^Basierend auf „Das Wort, Bd\\. [1-9],")
                    .matcher(text)
                    .find();
        } else if (lang.equals("fil")) {
            inContent = Pattern.compile("^Hango sa Ang Salita, Vol\\. (\\d+|VIII|VII|III|IV|VI|IX|II|I|V|X)\\.")
                    .matcher(text)
                    .find();
        } else if (lang.equals("fr")) {
            // The French and Polish patterns have no ^, so find matches them anywhere in the text,
            // not only at the start.
            inContent = Pattern.compile(", dans La Parole, vol\\. [1-9],").matcher(text).find();
        } else if (lang.equals("hi")) {
            inContent = Pattern.compile("^—वचन, खंड [1-9],").matcher(text).find();
        } else if (lang.equals("hmn")) {
            // Only volume 1 matches here, while most other languages accept 1 to 9.
            inContent = Pattern.compile("^Hloov los ntawm Txoj Lus, Phau 1\\.")
                    .matcher(text)
                    .find();
        } else if (lang.equals("pl")) {
            inContent = Pattern.compile(", w: Słowo, t\\. [1-9],").matcher(text).find();
        } else if (lang.equals("pt")) {
            inContent = Pattern.compile("^Adaptado de “A Palavra, vol\\. [1-9]:").matcher(text).find();
        } else if (lang.equals("ro")) {
            inContent = Pattern.compile("^Adaptare după Cuvântul, Vol\\. [1-9]:")
                    .matcher(text)
                    .find();
        } else if (lang.equals("th")) {
            inContent = Pattern.compile("^พระวจนะฯ เล่ม [1-9]")
                    .matcher(text)
                    .find();
        } else if (lang.equals("es")) {
            // Any volume text may follow here, because no number is required after "Vol. ".
            inContent = Pattern.compile("^Adaptado de La Palabra, Vol\\. ").matcher(text).find();
        } else if (lang.equals("nl")) {
            inContent = Pattern.compile("^Naar Het Woord, Deel (\\d+|VIII|VII|III|IV|VI|IX|II|I|V|X),")
                    .matcher(text)
                    .find();
        }
        return inContent;
    }

    public void setOffset(float offset) {
        this.offset = offset;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeLong(time);
        p.writeString(text);
        p.writeFloat(offset);
    }

    /**
     * Parcelable requires this static CREATOR to rebuild entries and arrays from a Parcel.
     */
    public static final Parcelable.Creator<LrcEntry> CREATOR = new Parcelable.Creator<LrcEntry>() {
        @Override
        public LrcEntry createFromParcel(Parcel p) {
            return new LrcEntry(p);
        }

        @Override
        public LrcEntry[] newArray(int size) {
            return new LrcEntry[size];
        }
    };

    /**
     * Compares entries by time
     */
    @Override
    public int compareTo(LrcEntry another) {
        if (another == null) {
            // A null argument sorts after this entry.
            return -1;
        }
        // The time difference is cast to int. For example, times 1000 and 3000 give -2000, so the
        // first entry sorts before the second.
        return (int) (this.getTime() - another.getTime());
    }
}
