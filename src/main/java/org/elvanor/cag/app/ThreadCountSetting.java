/*
 * Setting task that applies FileDownloader's configured max network thread count only while
 * FileDownloadListAccess reports an empty task list, and otherwise logs a warning and leaves the
 * count unchanged; dispose holds nothing to release.
 */
package org.elvanor.cag.app;

import com.liulishuo.filedownloader.FileDownloadList;

import app.scan.BaseSettingTask;
import app.scan.DefaultLogger;
import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.util.FileDownloadProperties;
import com.facebook.appevents.cloudbridge.d_2;

public final class ThreadCountSetting extends BaseSettingTask {
    @Override
    public void execute() {
        if (com.liulishuo.filedownloader.FileDownloadListAccess.isEmpty()) {
            // The count comes from FileDownloadProperties' downloadMaxNetworkThreadCount.
            FileDownloader.getImpl().setMaxNetworkThreadCount(FileDownloadProperties.getImpl().downloadMaxNetworkThreadCount);
        } else {
            // No retry is scheduled, so execute must be called again once downloads finish.
            com.liulishuo.filedownloader.util.FileDownloadLog.w(DefaultLogger.instance, "Can\'t change the max network thread count, " +
                    "because there are actively executing tasks in FileDownloader, " +
                    "please try again after all actively executing tasks are completed or " +
                    "invoking FileDownloader#pauseAll directly.");
        }
    }

    @Override
    public void dispose() {
    }
}
