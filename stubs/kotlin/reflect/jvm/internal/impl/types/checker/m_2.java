package kotlin.reflect.jvm.internal.impl.types.checker;

/** Stand-in for kotlin-reflect's NewKotlinTypeCheckerImpl under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public interface m_2 extends l_2 {
}
