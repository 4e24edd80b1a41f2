package gf;

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf;
import kotlin.reflect.jvm.internal.impl.name.FqName;

/** Stand-in for kotlin-reflect's built-ins package fragment (machine-made name): holds what it was read from; not rebuilt. */
public final class b_2 {
    public final FqName fqName;
    public final hf.m_2 storageManager;
    public final kotlin.reflect.jvm.internal.impl.descriptors.z_2 module;
    public final ProtoBuf.PackageFragment proto;
    public final ve.a_2 version;

    public b_2(FqName fqName, hf.m_2 storageManager, kotlin.reflect.jvm.internal.impl.descriptors.z_2 module,
               ProtoBuf.PackageFragment proto, ve.a_2 version) {
        this.fqName = fqName;
        this.storageManager = storageManager;
        this.module = module;
        this.proto = proto;
        this.version = version;
    }
}
