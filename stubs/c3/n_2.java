package c3;

/** Stand-in for media3's TsPayloadReader.TrackIdGenerator under its machine-made name. */
public class n_2 {
}
