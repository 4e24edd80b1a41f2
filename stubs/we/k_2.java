package we;

/** Stand-in for kotlin-reflect's VersionRequirementTable under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public class k_2 {
}
