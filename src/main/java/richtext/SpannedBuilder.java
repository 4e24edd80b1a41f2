/*
 * Appendable CharSequence that keeps plain text in a StringBuilder and span records on an
 * ArrayDeque used as a stack, newest first. append copies the spans of Spanned input, shifted by
 * the current length, before adding the text, and setSpan and addSpan push spans with
 * exclusive-exclusive flags. subSequence gathers the spans touching the requested range in
 * insertion order; if there are none it returns plain characters, otherwise a
 * SpannableStringBuilder with those spans clipped to the range.
 */
package richtext;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SpannedBuilder implements Appendable, CharSequence {

  public final StringBuilder chars;
  public final ArrayDeque spans;

  public SpannedBuilder() {
    this.spans = new ArrayDeque<>(8);
    this.chars = new StringBuilder("");
    copySpans(0, "");
  }

  public static void setSpan(SpannedBuilder that, Object what, int start, int end) {
    // Null spans and empty, negative or too-long ranges are ignored; with length 5, the range 2 to
    // 5 is kept, while 3 to 3 and 4 to 6 are dropped.
    if (what != null && validate(that, start, end)) {
      addSpan(that, what, start, end);
    }
  }

  private static boolean validate(SpannedBuilder that, int start, int end) {
    return end > start && start >= 0 && end <= that.length();
  }

  /**
   * Does no range check; an array is flattened recursively, and each element is pushed with the
   * same range.
   */
  public static void addSpan(SpannedBuilder that, Object what, int start, int end) {
    if (what != null) {
      if (what.getClass().isArray()) {
        for (Object o : (Object[]) what) {
          addSpan(that, o, start, end);
        }
      } else {
        final SpanEntry e = new SpanEntry(start, what, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        that.spans.push(e);
      }
    }
  }

  /**
   * Adds text without touching spans.
   */
  public final void appendChar(char c) {
    this.chars.append(c);
  }

  public final void copySpans(int start, CharSequence text) {
    if (text instanceof Spanned) {
      final Spanned spanned = ((Spanned) text);
      final boolean isSpannableBuffer = spanned instanceof SpannableBuffer;
      final int len = spanned.length();
      final Object[] spans = spanned.getSpans(0, len, Object.class);
      final int spanCount = spans != null ? spans.length : 0;
      if (spanCount > 0) {
        final ArrayDeque stack = this.spans;
        // Spans from a SpannableBuffer are pushed from last to first, spans from any other Spanned
        // from first to last, which gives the stack opposite orders for the two.
        if (isSpannableBuffer) {
          for (int j = spanCount - 1, z = 0; j >= z; j--) {
            final Object span = spans[j];
            // start is the offset at which the text begins here, so a span at 0 to 3 in text
            // appended at length 10 is recorded as 10 to 13.
            final int s = spanned.getSpanStart(span) + start;
            final int e = spanned.getSpanEnd(span) + start;
            final int f = spanned.getSpanFlags(span);
            final SpanEntry e2 = new SpanEntry(s, span, e, f);
            stack.push(e2);
          }
        } else {
          for (int j = 0, z = spanCount; j < z; j++) {
            final Object span = spans[j];
            final int s = spanned.getSpanStart(span) + start;
            final int e = spanned.getSpanEnd(span) + start;
            final int f = spanned.getSpanFlags(span);
            final SpanEntry e2 = new SpanEntry(s, span, e, f);
            stack.push(e2);
          }
        }
      }
    }
  }

  @Override
  public final CharSequence subSequence(int start, int end) {
    final StringBuilder chars = this.chars;
    final int len = chars.length();
    // start == end fails validate, so an empty range returns an empty plain sequence without
    // spans.
    final List validSpans = len == 0
            ? Collections.emptyList()
            : (!validate(this, start, end)
            ? Collections.emptyList()
            : getValidSpans(this, start, end));
    return validSpans.isEmpty()
            ? chars.subSequence(start, end)
            : formatSpans(chars.subSequence(start, end), start, validSpans);
  }

  private static CharSequence formatSpans(CharSequence charSequence, int start, List validSpans) {
    final CharSequence chars;
    if (validSpans.isEmpty()) {
      chars = charSequence;
    } else {
      final int zero = 0;
      final SpannableStringBuilder text = new SpannableStringBuilder(charSequence);
      final int clientEnd = text.length();
      for (Object spanValue : validSpans) {
        final SpanEntry span = ((SpanEntry) spanValue);
        // Clips each span to the requested range: a span at 2 to 8 with a request of 4 to 6
        // becomes 0 to 2 in the result.
        final int spanStart = Math.max(zero, span.start - start);
        final int spanEnd = Math.min(clientEnd, span.end - start);
        text.setSpan(span.span, spanStart, spanEnd, span.flags);
      }
      chars = text;
    }
    return chars;
  }

  private static List getValidSpans(SpannedBuilder spannedBuilder, int reqStart, int reqEnd) {
    final List spans;
    final ArrayDeque stack = spannedBuilder.spans;
    // For the whole text every span is kept, and reversing the stack yields them oldest first.
    if (reqStart == 0 && spannedBuilder.length() == reqEnd) {
      final ArrayList arrayList = new ArrayList(stack);
      Collections.reverse(arrayList);
      spans = Collections.unmodifiableList(arrayList);
    } else {
      int start, end;
      // descendingIterator walks the stack from the oldest push to the newest, matching the order
      // of the whole-text branch.
      final Iterator iterator = stack.descendingIterator();
      final ArrayList arrayList = new ArrayList(0);
      while (iterator.hasNext()) {
        final SpanEntry span = (SpanEntry) iterator.next();
        start = span.start;
        end = span.end;
        // A span is kept if it starts inside the range, ends inside it, or covers it; for a
        // request of 4 to 6, 2 to 5 and 1 to 9 are kept and 6 to 9 is dropped.
        if ((!(start >= reqStart && start < reqEnd)) &&
                ((!(end <= reqEnd && end > reqStart)) &&
                        !(start < reqStart && end > reqEnd))) {
          // span lies outside the requested range
        } else {
          arrayList.add(span);
        }
      }
      spans = Collections.unmodifiableList(arrayList);
    }
    return spans;
  }

  @Override
  public final String toString() {
    return this.chars.toString();
  }

  @Override
  public final int length() {
    return this.chars.length();
  }

  @Override
  public final char charAt(int index) {
    return this.chars.charAt(index);
  }

  @Override
  public final Appendable append(CharSequence text) {
    final StringBuilder chars = this.chars;
    // Spans are copied before the text is appended, so chars.length() is still the offset where
    // the text will start.
    copySpans(chars.length(), text);
    chars.append(text);
    return this;
  }

  @Override
  public final Appendable append(CharSequence text, int start, int end) {
    final CharSequence seq = text.subSequence(start, end);
    final StringBuilder chars = this.chars;
    copySpans(chars.length(), seq);
    chars.append(seq);
    return this;
  }

  @Override
  public final Appendable append(char c) {
    // Adds one character with no span.
    this.chars.append(c);
    return this;
  }
}
