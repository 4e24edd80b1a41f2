/*
 * SpannableStringBuilder subtype that SpannedBuilder.copySpans checks for to choose the order in
 * which it copies spans.
 */
package richtext;

import android.text.SpannableStringBuilder;

public final class SpannableBuffer extends SpannableStringBuilder {

  public SpannableBuffer(CharSequence text) {
    super(text);
  }
}
