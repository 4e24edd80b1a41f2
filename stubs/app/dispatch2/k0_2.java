package app.dispatch2;

/** Stand-in for kotlin-reflect's SamConversionResolver under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public interface k0_2 {
}
