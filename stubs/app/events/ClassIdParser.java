package app.events;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** kotlin-reflect's ClassId.fromString, reached through its companion as the compiled class offers it. */
public final class ClassIdParser {
    private ClassIdParser() {
    }

    public static ClassId fromString(String string, boolean isLocal) {
        return ClassId.Companion.fromString(string, isLocal);
    }
}
