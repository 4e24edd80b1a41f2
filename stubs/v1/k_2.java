package v1;

/** Stand-in for media3's MediaLoadData under its machine-made name: a data type, b track type, c track format, d selection reason, e/f media start/end time (ms). */
public class k_2 {
    public int a;
    public int b;
    public Object c;
    public int d;
    public long e;
    public long f;

    public k_2() {
    }

    public k_2(int dataType, int trackType, Object trackFormat, int trackSelectionReason, long mediaStartTimeMs, long mediaEndTimeMs) {
        this.a = dataType;
        this.b = trackType;
        this.c = trackFormat;
        this.d = trackSelectionReason;
        this.e = mediaStartTimeMs;
        this.f = mediaEndTimeMs;
    }
}
