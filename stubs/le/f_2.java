package le;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.Modality;

/** FunctionInvokeDescriptor. Stand-in for a kotlin-reflect internal under its machine-made name (only the members the app's merged copies of kotlin-reflect name); not rebuilt, each call throws. */
public class f_2 {
    /** Whether it has stable parameter names. */
    public boolean H;

    public f_2(c_2 functionClass, Object original, CallableMemberDescriptor.Kind kind, boolean isSuspend) {
        throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt");
    }

    public f_2 h1(Object extensionReceiver, Object dispatchReceiver, List<?> contextReceivers, List<?> typeParameters,
                  List<?> valueParameters, Object returnType, Modality modality, Object visibility) {
        throw new UnsupportedOperationException("kotlin-reflect internals are not rebuilt");
    }
}
