package kotlin.reflect.jvm.internal.impl.load.kotlin;

/** Stand-in for kotlin-reflect's JvmPackagePartSource under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public class j_2 {
}
