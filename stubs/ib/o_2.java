// FileDownloader's download listener under the machine-made name the app's single-file listener
// extends: a (completed), b (error) and e (progress: bytes so far, total bytes); the other events
// of the served FileDownloadListener change nothing.
package ib;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;

public abstract class o_2 extends FileDownloadListener {
    public abstract void a(BaseDownloadTask task);

    public abstract void b(BaseDownloadTask task, Throwable error);

    public abstract void e(BaseDownloadTask task, int soFarBytes, int totalBytes);

    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        e(task, soFarBytes, totalBytes);
    }

    @Override
    protected void completed(BaseDownloadTask task) {
        a(task);
    }

    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
    }

    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        b(task, e);
    }

    @Override
    protected void warn(BaseDownloadTask task) {
    }
}
