package we;

/** Stand-in for kotlin-reflect's BinaryVersion under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public class a_2 {
}
