package androidx.media3.exoplayer;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for media3's MediaSourceList.MediaSourceHolder (package-private in the served media3; machine-made names): b its uid, c the period ids it made, d its first window index. */
public class y0_2 {
    public Object b;
    public final List<Object> c = new ArrayList<>();
    public int d;
}
