package kotlin.sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

import file.walk.FileTreeWalk;
import kotlin.jvm.functions.Function1;

/**
 * Replacement for the Kotlin standard library's internal filtering-sequence iterator (filter):
 * the items of the base sequence that the predicate accepts.
 */
public final class e implements Iterator<Object> {
    private final Iterator<?> iterator;
    private final Function1<Object, Boolean> predicate;
    private Object nextItem;
    /** -1: unknown, 0: done, 1: nextItem is ready. */
    private int nextState = -1;

    @SuppressWarnings("unchecked")
    public e(FileTreeWalk sequence) {
        this.iterator = ((Sequence<?>) sequence.getSource()).iterator();
        this.predicate = (Function1<Object, Boolean>) sequence.getOption();
    }

    private void calcNext() {
        while (iterator.hasNext()) {
            Object item = iterator.next();
            if (predicate.invoke(item)) {
                nextItem = item;
                nextState = 1;
                return;
            }
        }
        nextState = 0;
    }

    @Override
    public boolean hasNext() {
        if (nextState == -1) {
            calcNext();
        }
        return nextState == 1;
    }

    @Override
    public Object next() {
        if (nextState == -1) {
            calcNext();
        }
        if (nextState == 0) {
            throw new NoSuchElementException();
        }
        Object result = nextItem;
        nextItem = null;
        nextState = -1;
        return result;
    }
}
