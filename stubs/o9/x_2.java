package o9;

/** Stand-in for Crashlytics' report application-exit record (machine-made name; crash reporting is not rebuilt). */
public class x_2 {
    public final Integer pid;
    public final String processName;
    public final Integer reasonCode;
    public final Integer importance;
    public final Long pss;
    public final Long rss;
    public final Long timestamp;
    public final String traceFile;

    public x_2(Integer pid, String processName, Integer reasonCode, Integer importance, Long pss, Long rss,
               Long timestamp, String traceFile) {
        this.pid = pid;
        this.processName = processName;
        this.reasonCode = reasonCode;
        this.importance = importance;
        this.pss = pss;
        this.rss = rss;
        this.timestamp = timestamp;
        this.traceFile = traceFile;
    }
}
