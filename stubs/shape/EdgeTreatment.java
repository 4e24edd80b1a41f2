// Shape library internals stand-in (cf. Material's EdgeTreatment): an edge of a shape; the number selects its kind (0 = straight).
package shape;

public class EdgeTreatment {
    public final int kind;

    public EdgeTreatment(int kind) {
        this.kind = kind;
    }
}
