package kotlin.reflect.jvm.internal.impl.descriptors;

/** Stand-in for kotlin-reflect's PackageFragmentProvider under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public interface h0_2 {
}
