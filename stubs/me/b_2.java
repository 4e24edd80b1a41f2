package me;

/** Stand-in for kotlin-reflect's AdditionalClassPartsProvider under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public interface b_2 {
}
