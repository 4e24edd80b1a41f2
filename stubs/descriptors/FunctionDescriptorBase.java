package descriptors;

import kotlin.Pair;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.g_2;
import kotlin.reflect.jvm.internal.impl.descriptors.k_2;
import kotlin.reflect.jvm.internal.impl.descriptors.l0_2;
import kotlin.reflect.jvm.internal.impl.descriptors.q_2;
import kotlin.reflect.jvm.internal.impl.descriptors.s0_2;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Stand-in for kotlin-reflect's function descriptor base (the app's merged copy of kotlin-reflect
 * extends it): holds what a deserialized function was built from.
 */
public abstract class FunctionDescriptorBase {
    public final k_2 owner;
    public final g_2 annotations;
    public final Modality modality;
    public final q_2 visibility;
    public final boolean firstFlag;
    public final Name name;
    public final s0_2 source;
    public final l0_2 related;
    public final CallableMemberDescriptor.Kind kind;
    public final boolean secondFlag;
    public final Pair userData;

    protected FunctionDescriptorBase(k_2 owner, g_2 annotations, Modality modality, q_2 visibility, boolean firstFlag,
            Name name, s0_2 source, l0_2 related, CallableMemberDescriptor.Kind kind, boolean secondFlag, Pair userData) {
        this.owner = owner;
        this.annotations = annotations;
        this.modality = modality;
        this.visibility = visibility;
        this.firstFlag = firstFlag;
        this.name = name;
        this.source = source;
        this.related = related;
        this.kind = kind;
        this.secondFlag = secondFlag;
        this.userData = userData;
    }
}
