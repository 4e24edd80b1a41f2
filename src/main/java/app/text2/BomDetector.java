/*
 * Detects a byte-order mark at the start of a ByteBuffer and returns an s_2 naming the UTF-32,
 * UTF-16 or UTF-8 encoding it marks, or null when none matches. It also holds UTF-8 constants, a
 * charset= pattern and the characters allowed in a charset name.
 */
package app.text2;

import androidx.room.s_2;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.regex.Pattern;

public abstract class BomDetector {
  private static final Pattern CHARSET_NAME_PATTERN = Pattern.compile("(?i)\\bcharset=\\s*(?:[\"'])?([^\\s,;\"']*)");
  public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");
  public static final String UTF8_NAME;
  private static final char[] VALID_CHARSET_NAME_CHARACTERS;
  
  static {
    String str = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
    VALID_CHARSET_NAME_CHARACTERS = str.toCharArray();
    UTF8_NAME = UTF8_CHARSET.name();
  }
  
  public static s_2 detectBom(ByteBuffer buffer) {
    buffer.mark();
    byte[] read = new byte[4];
    byte[] bom = read;
    // With fewer than four bytes left nothing is read and the zero-filled array is tested, which
    // matches no mark and gives null.
    if (buffer.remaining() >= 4) {
      buffer.get(read);
      buffer.rewind();
      bom = read;
    }
    byte first = bom[0];
    byte second = bom[1];
    byte third = bom[2];
    byte fourth = bom[3];
    // Bytes are signed, so -2, -1, -17, -69 and -65 are FE, FF, EF, BB and BF; UTF-32 FF FE 00 00
    // is tested before UTF-16 FF FE, since it starts with those same two bytes.
    return (first == 0 && second == 0 && third == -2 && fourth == -1) ? new s_2("UTF-32", 1, false) : ((first == -1 && second == -2 && third == 0 && fourth == 0) ? new s_2("UTF-32", 1, false) : ((first == -2 && second == -1) ? new s_2("UTF-16", 1, false) : ((first == -1 && second == -2) ? new s_2("UTF-16", 1, false) : ((first == -17) ? ((second == -69 && third == -65) ? new s_2("UTF-8", 1, true) : null) : null))));
  }
}
