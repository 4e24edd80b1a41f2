package id;

import java.util.List;

/** Stand-in for a markup library's parsed entry (machine-made name): a its key, f its children, d() whether it is handled. */
public abstract class e {
    public Object a;
    public List<e> f;

    public abstract boolean d();
}
