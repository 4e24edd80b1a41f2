package kotlin.reflect.jvm.internal.impl.descriptors;

/** Stand-in for kotlin-reflect's NotFoundClasses under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public class d0_2 {
}
