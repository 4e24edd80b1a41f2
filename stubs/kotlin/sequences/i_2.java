package kotlin.sequences;

import java.util.Iterator;
import java.util.NoSuchElementException;

import file.walk.FileTreeWalk;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Replacement for the Kotlin standard library's internal generator-sequence iterator (generateSequence):
 * the first item from the sequence's initial-value function, each next one from the previous item,
 * until an item is null.
 */
public final class i_2 implements Iterator<Object> {
    private final FileTreeWalk sequence;
    private Object nextItem;
    /** -2: nothing computed yet, -1: computing the next one is due, 0: done, 1: nextItem is ready. */
    private int state = -2;

    public i_2(FileTreeWalk sequence) {
        this.sequence = sequence;
    }

    @SuppressWarnings("unchecked")
    private void calcNext() {
        if (state == -2) {
            nextItem = ((Function0<Object>) sequence.getSource()).invoke();
        } else {
            nextItem = ((Function1<Object, Object>) sequence.getOption()).invoke(nextItem);
        }
        state = nextItem == null ? 0 : 1;
    }

    @Override
    public boolean hasNext() {
        if (state < 0) {
            calcNext();
        }
        return state == 1;
    }

    @Override
    public Object next() {
        if (state < 0) {
            calcNext();
        }
        if (state == 0) {
            throw new NoSuchElementException();
        }
        Object result = nextItem;
        state = -1;
        return result;
    }
}
