package v1;

/** Stand-in for media3's MediaSource.MediaPeriodId under its machine-made name: a the period's uid, d the window sequence number; a(uid) copies it with another uid. */
public class m_2 {
    public final Object a;
    public final long d;

    public m_2(Object periodUid, long windowSequenceNumber) {
        this.a = periodUid;
        this.d = windowSequenceNumber;
    }

    public m_2 a(Object newPeriodUid) {
        return new m_2(newPeriodUid, d);
    }
}
