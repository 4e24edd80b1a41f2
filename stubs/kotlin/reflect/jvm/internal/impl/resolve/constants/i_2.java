package kotlin.reflect.jvm.internal.impl.resolve.constants;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

/** Replacement for kotlin-reflect's EnumValue: an annotation argument that is an enum entry. */
public final class i_2 {
    public final ClassId a;
    public final Name b;

    public i_2(ClassId enumClassId, Name enumEntryName) {
        this.a = enumClassId;
        this.b = enumEntryName;
    }

    @Override
    public String toString() {
        return a.getShortClassName() + "." + b;
    }
}
