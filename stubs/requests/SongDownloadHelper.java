package requests;

/** Stand-in for a library's serial task queue (the app's merged download controller, kind 24): submit queues a task. */
public interface SongDownloadHelper {
    void submit(app.scan.LaunchTask task);
}
