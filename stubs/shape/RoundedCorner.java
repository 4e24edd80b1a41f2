// Shape library internals stand-in (cf. Material's RoundedCornerTreatment): a rounded corner of [size].
package shape;

import corner.CornerTreatment;

public class RoundedCorner extends CornerTreatment {
    public float size = -1.0F;
}
