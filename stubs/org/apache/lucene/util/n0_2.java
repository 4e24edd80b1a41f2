package org.apache.lucene.util;

/** Lucene internal (IntroSorter, machine-made name): sorts by index through compare/swap, with a pivot kept by c and compared by a. */
public abstract class n0_2 {
    public abstract int a(int i);

    public abstract void c(int i);

    public abstract int compare(int i, int j);

    public abstract void swap(int i, int j);

    /** Sorts the range [from, to). */
    public final void sort(int from, int to) {
        for (int i = from + 1; i < to; i++) {
            for (int j = i; j > from && compare(j - 1, j) > 0; j--) {
                swap(j - 1, j);
            }
        }
    }
}
