// Shape library internals stand-in (cf. Material's CutCornerTreatment): a cut corner of [size].
package shape;

import corner.CornerTreatment;

public class CutCorner extends CornerTreatment {
    public float size = -1.0F;
}
