package kotlin.reflect.jvm.internal.impl.types.checker;

/** Stand-in for kotlin-reflect's NewKotlinTypeChecker under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public interface l_2 {
}
