package kotlin.reflect.jvm.internal.impl.descriptors.annotations;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Replacement for kotlin-reflect's composite annotations (machine-made name): the annotations of both, in order. */
public final class i_2 implements g_2 {
    private final List<b_2> all = new ArrayList<>();

    public i_2(g_2 first, g_2 second) {
        for (b_2 annotation : first) all.add(annotation);
        for (b_2 annotation : second) all.add(annotation);
    }

    @Override
    public Iterator<b_2> iterator() {
        return all.iterator();
    }
}
