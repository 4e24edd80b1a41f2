package pool;

/** A pooled pair of references; recycling clears both before the entry goes back to its pool. */
public class PoolEntry {
    public Object first;
    public Object second;
}
