/*
 * Static helpers that append codeword values as chars to a StringBuilder. encodeBytes packs each
 * six bytes into five base-900 digits after a leading marker, encodeNumeric turns decimal digit
 * strings into base-900 digits in groups of at most 44, and encodeText maps characters to values 0
 * to 29 across four submodes, pairs them into codewords and returns the mode it ends in, so a
 * following call can start there. The index tables built in the static block serve as lookups for
 * encodeText.
 */
package codec;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public abstract class TextCodec {

  public static final byte[] upperAlphabet = new byte[]{};
  public static final byte[] lowerAlphabet = new byte[]{};
  /**
   * Indexed directly by character code, so any character reaching a table lookup in encodeText
   * must be below 128.
   */
  public static final byte[] upperIndex = new byte[128];
  public static final byte[] lowerIndex = new byte[128];

  public static final Charset latin1 = StandardCharsets.ISO_8859_1;

  static {
    // reverse lookup: character -> position in its alphabet, -1 when absent
    Arrays.fill(upperIndex, (byte) 0xff);
    // Only positive bytes are indexed, since a negative byte cannot be an array index; with both
    // alphabets declared empty these loops run zero times and both tables stay all -1.
    for (int i = 0; i < upperAlphabet.length; i++) {
      final byte c = upperAlphabet[i];
      if (c > 0) {
        upperIndex[c] = (byte) (i);
      }
    }

    Arrays.fill(lowerIndex, (byte) 0xff);
    for (int i = 0; i < lowerAlphabet.length; i++) {
      final byte a = lowerAlphabet[i];
      if (a > 0) {
        lowerIndex[a] = (byte) (i);
      }
    }
  }

  public static void encodeBytes(byte[] data, int odd_length, int last_i_offset, StringBuilder sb) {
    // One lone byte with offset 0 gets the shift marker, a length divisible by 6 the compact
    // marker, and any other length the third marker.
    if (odd_length == 1 && last_i_offset == 0) { // append BYTE_SHIFT
      sb.append('\u0391');
    } else if (odd_length % 6 == 0) { // append BYTE_COMPACT
      sb.append('\u039c');
    } else {
      sb.append('\u0385');
    }
    int cursor = 0;
    if (odd_length - cursor >= 6) {
      char[] word6 = new char[5];
      long val;
      while (odd_length - cursor >= 6) {
        val = 0;
        for (int i = 0; i < 6; i++) {
          val <<= 8;
          // Six bytes read big-endian take at most 48 bits, and 256^6 is below 900^5, so five
          // base-900 digits always suffice.
          val += (data[i + cursor] & 0xff);
        }
        // six bytes become five base-900 digits
        for (int i = 0; i < 5; i++) {
          // Digits come out least significant first, so they are appended in reverse; bytes 00 00
          // 00 00 00 01 give 1, 0, 0, 0, 0 and are written as 0, 0, 0, 0, 1.
          word6[i] = (char) (val % 900L);
          val /= 900L;
        }
        for (int i = 4; i >= 0; i--) {
          sb.append(word6[i]);
        }
        cursor += 6;
      }
    }
    // Bytes left after the last full group of six are appended one char each, with values 0 to
    // 255; a length of 8 gives one group plus two raw bytes.
    while (cursor < odd_length) {
      sb.append((char) (data[cursor] & 0xff));
      cursor++;
    }
  }

  public static void encodeNumeric(int cursor, int span, String _word, StringBuilder using_codewords) {
    StringBuilder sb = new StringBuilder(span / 3 + 1);
    BigInteger bn900 = BigInteger.valueOf(900L);
    int chunk_length;
    for (int i = 0; i < span; i += chunk_length) {
      // encode the next group of at most 44 digits
      sb.setLength(0);
      // For span 50 the groups are 44 and then 6 digits.
      chunk_length = Math.min(44, span - i);

      // the leading "1" keeps leading zeros of the group
      String numword = "1" + _word.substring(cursor + i, cursor + i + chunk_length);
      // Example: "007" becomes 1007 = 1 * 900 + 107, giving digits 107 and 1, which are appended
      // as 1 then 107.
      BigInteger numLongval = new BigInteger(numword);
      BigInteger remainder;
      while (true) {
        remainder = numLongval.mod(bn900);
        sb.append((char) remainder.intValue());
        numLongval = numLongval.divide(bn900);
        // The loop body runs at least once, so even a value below 900 yields one digit.
        if (numLongval.equals(BigInteger.ZERO))
          break;
      }
      for (int j = sb.length() - 1; j >= 0; j--) {
        using_codewords.append(sb.charAt(j));
      }
    }
  }

  /**
   * The body runs before the span check at the end, so span 0 still encodes the character at
   * _offset.
   */
  public static int encodeText(String _word, int _offset, int span, StringBuilder using_codewords, int init_mode) {
    int mode = init_mode;
    final StringBuilder sb = new StringBuilder(span);

    // modes: 0 upper case, 1 lower case, 2 upperIndex table, 3 lowerIndex table;
    // after a mode switch the same character is encoded again in the new mode
    int i = 0;
    while (true) {
      final int pos = _offset + i;
      int c = _word.charAt(pos);
      switch (mode) {
        case 0:
          if (isUpper((char) c)) {
            // Space satisfies both isUpper and isLower, so either letter mode encodes it as 26
            // without a switch.
            if (c == 0x20) {
              sb.append((char) 26);
            } else {
              sb.append((char) (c - 'A'));
            }
          } else {
            if (isLower((char) c)) {
              // 27 latches lower-case mode; continue skips the index increment, so the same
              // character is encoded again in the new mode.
              sb.append((char) 27);
              mode = 1;
              continue;
            }
            if (upperIndex[c] != -1) {
              sb.append((char) 28);
              mode = 2;
              continue;
            }
            // Otherwise 29 plus the lowerIndex value shifts for this one character and the mode
            // stays unchanged.
            sb.append((char) 29);
            sb.append((char) lowerIndex[c]);
          }
          break;
        case 1:
          if (isLower((char) c)) {
            if (c == 0x20) {
              sb.append((char) 26);
            } else {
              sb.append((char) (c - 'a'));
            }
          } else if (isUpper((char) c)) {
            // single upper-case character
            sb.append((char) 27);
            sb.append((char) (c - 'A'));
          } else {
            if (upperIndex[c] != -1) {
              sb.append((char) 28);
              mode = 2;
              continue;
            }
            sb.append((char) 29);
            sb.append((char) lowerIndex[c]);
          }
          break;
        case 2: {
          final byte mixed = upperIndex[c];
          if (mixed != -1) {
            sb.append((char) mixed);
          } else {
            // A letter leaves mode 2 with 28 back to upper case or 27 to lower case.
            if (isUpper((char) c)) {
              sb.append((char) 28);
              mode = 0;
              continue;
            }
            if (isLower((char) c)) {
              sb.append((char) 27);
              mode = 1;
              continue;
            }
            // Mode 3 is entered with 25 only when the next character is also listed in lowerIndex;
            // a single such character is shifted with 29 instead.
            if (pos + 1 < span && lowerIndex[_word.charAt(pos + 1)] != -1) {
              sb.append((char) 25);
              mode = 3;
              continue;
            }
            sb.append((char) 29);
            sb.append((char) lowerIndex[c]);
          }
          break;
        }
        default: {
          final byte punct = lowerIndex[c];
          // Any character missing from lowerIndex emits 29, returns to mode 0 and is encoded again
          // there.
          if (punct == -1) {
            sb.append((char) 29);
            mode = 0;
            continue;
          }
          sb.append((char) punct);
        }
      }
      if (++i >= span) {
        break;
      }
    }
    // two values per codeword, an odd tail is padded with 29
    int len = sb.length();
    char num = 0x00;
    for (int s = 0; s < len; s++) {
      if ((s % 2) != 0) {
        // A pair of values h, l becomes h * 30 + l; for example 7 and 4 give 214.
        num = (char) (sb.charAt(s) + (num * 30));
        using_codewords.append(num);
      } else {
        num = sb.charAt(s);
      }
    }
    if ((len % 2) != 0) {
      // For the three values 1, 2, 3 the codewords are 32 and then 3 * 30 + 29 = 119.
      char last = (char) ((num * 30) + 29);
      using_codewords.append(last);
    }
    // Returning the final mode lets the caller pass it as init_mode on the next call.
    return mode;
  }

  public static boolean isLower(char val) {
    return val == 0x20 || (val >= 'a' && val <= 'z');
  }

  public static boolean isUpper(char val) {
    return val == 0x20 || (val >= 'A' && val <= 'Z');
  }

}
