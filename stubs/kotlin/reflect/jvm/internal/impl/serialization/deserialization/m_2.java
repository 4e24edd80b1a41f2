package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

/** Stand-in for kotlin-reflect's DeserializationComponents (machine-made name). */
public class m_2 implements p_2 {
    /** The default components TrackDao's merged copy reads: c and g fixed parts, e the error reporter, d the enum entries support. */
    public static final Object c = new Object();
    public static final Object g = new Object();
    public static final r_2 e = new r_2() {
    };
    public static final p_2 d = new m_2();
}
