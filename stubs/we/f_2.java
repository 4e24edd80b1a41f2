package we;

/** Stand-in for kotlin-reflect's NameResolver under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public interface f_2 {
}
