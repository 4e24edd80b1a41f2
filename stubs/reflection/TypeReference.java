package reflection;

import java.lang.reflect.Type;

/** Gson's TypeToken under the name the app's merged deserialization context builds it (TypeToken's Type constructor is private): type is the type to decode into. */
public final class TypeReference {
    public final Type type;

    public TypeReference(Type type) {
        type.getClass();
        this.type = type;
    }
}
