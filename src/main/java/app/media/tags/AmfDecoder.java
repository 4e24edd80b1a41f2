/*
 * Decodes AMF0 typed values from a ParsableByteArray. readValue reads the body for one type byte
 * and recurses into readMap and itself for nested arrays and objects, while readString reads a
 * string prefixed with a 16-bit length. Entries whose value decodes to null are left out of every
 * list and map.
 */
package app.media.tags;

import app.activity.BaseTagHolder;

import androidx.media3.common.util.ParsableByteArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public final class AmfDecoder
  extends BaseTagHolder
{
  public long position;
  public long[] sizes;
  public long[] offsets;
  
  public AmfDecoder(Object source)
  {
    super(source);
  }
  
  /**
   * For any type code other than 0, 1, 2, 3, 8, 10 or 11 it returns null without reading further
   * bytes.
   */
  public static Serializable readValue(int type, ParsableByteArray reader)
  {
    if (type != 0)
    {
      boolean value = true;
      if (type != 1) {
        if (type != 2)
        {
          int i = 0;
          if (type != 3)
          {
            if (type != 8) {
              if (type != 10)
              {
                if (type != 11) {
                  return null;
                }
                // Date: an 8-byte double of milliseconds, cut to a long, then 2 more bytes that
                // are skipped.
                long time = (long)Double.longBitsToDouble(reader.readLong());
                reader.skipBytes(2);
                return new Date(time);
              }
              // Strict array: a 32-bit count, then that many typed values; since null values are
              // dropped, the list can be shorter than count.
              int count = reader.readInt();
              ArrayList list = new ArrayList(count);
              while (i < count)
              {
                Serializable element = readValue(reader.readUnsignedByte(), reader);
                if (element != null) {
                  list.add(element);
                }
                i += 1;
              }
              return list;
            }
            return readMap(reader);
          }
          // Object: key and value pairs with no count, ending when a key is followed by type 9;
          // the key read just before the 9 is discarded.
          HashMap map = new HashMap();
          for (;;)
          {
            String key = readString(reader);
            type = reader.readUnsignedByte();
            if (type == 9) {
              break;
            }
            Serializable entry = readValue(type, reader);
            if (entry != null) {
              map.put(key, entry);
            }
          }
          return map;
        }
        return readString(reader);
      }
      // Boolean: only a byte of exactly 1 is true, so 0 or any other value gives false.
      if (reader.readUnsignedByte() != 1) {
        value = false;
      }
      return Boolean.valueOf(value);
    }
    // Type 0: an 8-byte big-endian double.
    return Double.valueOf(Double.longBitsToDouble(reader.readLong()));
  }
  
  /**
   * Reads a 32-bit entry count, then that many key and typed-value pairs; a repeated key keeps its
   * last value, and no end marker is read after the last pair.
   */
  public static HashMap readMap(ParsableByteArray reader)
  {
    int count = reader.readInt();
    HashMap map = new HashMap(count);
    int i = 0;
    while (i < count)
    {
      String key = readString(reader);
      Serializable entry = readValue(reader.readUnsignedByte(), reader);
      if (entry != null) {
        map.put(key, entry);
      }
      i += 1;
    }
    return map;
  }
  
  public static String readString(ParsableByteArray reader)
  {
    int length = reader.readUnsignedShort();
    int start = reader.getPosition();
    reader.skipBytes(length);
    // Decodes with the platform default charset; a length of 0 gives an empty string.
    return new String(reader.getData(), start, length);
  }
}
