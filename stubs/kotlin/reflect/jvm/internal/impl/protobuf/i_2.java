package kotlin.reflect.jvm.internal.impl.protobuf;

/** kotlin-reflect's extension registry under its machine-made name: a new, empty registry. */
public final class i_2 extends ExtensionRegistryLite {
    public i_2() {
        super();
    }
}
