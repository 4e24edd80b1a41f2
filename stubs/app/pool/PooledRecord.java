package app.pool;

/** Stand-in for a library's pooled record (three pooled instances, each with its references and three item lists). */
public final class PooledRecord {
    public static final PooledRecord[] POOL = new PooledRecord[3];

    public Object target;
    public Object owner;
    public Object source;
    public Object listener;
    public Object callback;
    public Object result;
    public final Items pending = new Items();
    public final Items active = new Items();
    public final Items removed = new Items();

    /** A growable array and its filled size. */
    public static final class Items {
        public Object[] items;
        public int size;
    }
}
