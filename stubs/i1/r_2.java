package i1;

/** Stand-in for media3's TimestampAdjuster under its machine-made name. */
public class r_2 {
}
