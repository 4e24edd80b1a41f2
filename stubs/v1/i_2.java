package v1;

/** Stand-in for media3's LoadEventInfo under its machine-made name. */
public class i_2 {
}
