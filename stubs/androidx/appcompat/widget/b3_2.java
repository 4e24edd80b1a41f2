package androidx.appcompat.widget;

import java.util.HashMap;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.load.kotlin.p_2;
import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

/**
 * Replacement for kotlin-reflect's visitor of one annotation's arguments (the loader's
 * AbstractAnnotationArgumentVisitor), under the machine-made name the app's merged visitors cast
 * their owner to: c the arguments collected so far, d the annotation loader, e the annotation
 * class, g its class id, i the list the finished annotation goes to. The visits themselves are
 * the loader's.
 */
public abstract class b3_2 implements p_2 {
    public final HashMap<Name, Object> c = new HashMap<>();
    public Object d;
    public Object e;
    public ClassId g;
    public List<Object> i;
}
