package kotlin.reflect.jvm.internal.impl.serialization.deserialization;

import kotlin.reflect.jvm.internal.impl.name.ClassId;

/** Stand-in for kotlin-reflect's ClassDataFinder (machine-made names): i finds the class data of a class id. */
public interface i_2 {
    h i(ClassId classId);
}
