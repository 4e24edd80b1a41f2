package ve;

/** Stand-in for kotlin-reflect's built-ins proto extensions (machine-made name); registers them through kotlin-reflect. */
public final class b_2 {
    private b_2() {
    }

    public static void a(kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite registry) {
        kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsProtoBuf.registerAllExtensions(registry);
    }
}
