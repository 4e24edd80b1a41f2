// Shape library internals stand-in (cf. Material's shape.CornerTreatment): a corner of a shape; AlbumDao's shape role builds these.
package corner;

public class CornerTreatment {
}
