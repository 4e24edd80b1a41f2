/*
 * Maps each constant of Lucene's IndexOptions and DocValuesType enums to a fixed case number, with
 * arrays indexed by the constant's ordinal. The tables are filled by constant name when the class
 * loads, so a lookup gives the same number even if the library orders its constants differently.
 * Any slot left unset holds 0, which no listed constant uses.
 */
package app.dispatch2;

import org.apache.lucene.index.DocValuesType;
import org.apache.lucene.index.IndexOptions;

public abstract class LuceneEnumSwitchMaps {
  /**
   * Indexed by IndexOptions ordinal: NONE gives 1, DOCS 2, and so on up to
   * DOCS_AND_FREQS_AND_POSITIONS_AND_OFFSETS at 5.
   */
  public static final int[] $SwitchMap$org$apache$lucene$index$IndexOptions = new int[IndexOptions.values().length];
  /**
   * Indexed by DocValuesType ordinal: NONE gives 1 through SORTED_NUMERIC at 6; it is assigned
   * once, in the static block.
   */
  public static final int[] $SwitchMap$org$apache$lucene$index$DocValuesType;

  // Ordinal lookup tables for switches over the Lucene enums; constants missing at runtime are skipped.
  static {
    try {
      $SwitchMap$org$apache$lucene$index$IndexOptions[IndexOptions.NONE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$org$apache$lucene$index$IndexOptions[IndexOptions.DOCS.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$org$apache$lucene$index$IndexOptions[IndexOptions.DOCS_AND_FREQS.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$org$apache$lucene$index$IndexOptions[IndexOptions.DOCS_AND_FREQS_AND_POSITIONS.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$org$apache$lucene$index$IndexOptions[IndexOptions.DOCS_AND_FREQS_AND_POSITIONS_AND_OFFSETS.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    // Sized from values() at load time, so every constant the runtime enum has gets a slot, even
    // one listed nowhere below.
    $SwitchMap$org$apache$lucene$index$DocValuesType = new int[DocValuesType.values().length];
    try {
      $SwitchMap$org$apache$lucene$index$DocValuesType[DocValuesType.NONE.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$org$apache$lucene$index$DocValuesType[DocValuesType.NUMERIC.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$org$apache$lucene$index$DocValuesType[DocValuesType.BINARY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$org$apache$lucene$index$DocValuesType[DocValuesType.SORTED.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$org$apache$lucene$index$DocValuesType[DocValuesType.SORTED_SET.ordinal()] = 5;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$org$apache$lucene$index$DocValuesType[DocValuesType.SORTED_NUMERIC.ordinal()] = 6;
    } catch (NoSuchFieldError e) {}
  }
}
