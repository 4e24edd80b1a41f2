package kotlin.reflect.jvm.internal;

/** Replacement for kotlin-reflect's KDeclarationContainerImpl (machine-made name): the class or package whose members reflection builds. */
public abstract class v_2 {
}
