package m9;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

/** Stand-in for Crashlytics' CrashlyticsController (machine-made names; crash reporting is not rebuilt): e its core, whose m sends the reports (none here). */
public class f_2 {
    public static class ReportManager {
        public Task<Void> L(Executor executor) {
            return Tasks.forResult(null);
        }
    }

    public static class Core {
        public final ReportManager m = new ReportManager();
    }

    public final Core e = new Core();
}
