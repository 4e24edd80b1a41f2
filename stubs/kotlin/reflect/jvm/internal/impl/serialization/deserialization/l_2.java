package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

/** Stand-in for kotlin-reflect's ContractDeserializer ({@link #a} the default one) under its machine-made name (only what the app's merged copy in TrackDao names); not rebuilt. */
public class l_2 {
    public static final l_2 a = new l_2();
}
