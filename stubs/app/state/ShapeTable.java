package app.state;

/**
 * Stand-in for a charset detector's state machine model (packed class and state tables, character
 * lengths and the class count) as the app's merged box reads it.
 */
public class ShapeTable {
    public final Packed classTable;
    public final Packed stateTable;
    public final int[] charLengths;
    public final int classFactor;

    public ShapeTable(Packed classTable, int classFactor, Packed stateTable, int[] charLengths) {
        this.classTable = classTable;
        this.classFactor = classFactor;
        this.stateTable = stateTable;
        this.charLengths = charLengths;
    }

    /** A packed table: its 4-bit values, eight to an int. */
    public static class Packed {
        public final Object values;

        public Packed(int[] values) {
            this.values = values;
        }
    }
}
