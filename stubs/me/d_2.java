package me;

/** Stand-in for kotlin-reflect's PlatformDependentDeclarationFilter under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public interface d_2 {
}
