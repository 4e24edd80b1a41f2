package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

/** Stand-in for kotlin-reflect's DeserializationComponents (machine-made name). */
public class m_2 {
}
