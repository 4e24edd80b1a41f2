package app.room.cursor;

import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKind;
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionTypeKindExtractor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.VersionRequirementTable;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/**
 * kotlin-reflect's companion and object members that the app's merged copy of its function-type
 * helpers (ViewHelpers) reads; the served kotlin-reflect carries no Kotlin metadata for its
 * internals, so Kotlin sees its companions and objects only as Java statics.
 */
final class ReflectBridge {
    static final Annotations EMPTY_ANNOTATIONS = Annotations.Companion.getEMPTY();
    static final FunctionTypeKind FUNCTION = FunctionTypeKind.Function.INSTANCE;
    static final FunctionTypeKind SUSPEND_FUNCTION = FunctionTypeKind.SuspendFunction.INSTANCE;

    private ReflectBridge() {
    }

    static VersionRequirementTable createVersionRequirementTable(ProtoBuf.VersionRequirementTable table) {
        return VersionRequirementTable.Companion.create(table);
    }

    static FunctionTypeKindExtractor.KindWithArity kindWithArity(FqName packageFqName, String className) {
        return FunctionTypeKindExtractor.Companion.getDefault().getFunctionalClassKindWithArity(packageFqName, className);
    }
}
