package com.liulishuo.filedownloader.download;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.model.FileDownloadHeader;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.ArrayList;

/**
 * Stand-in for FileDownloader's DownloadLaunchRunnable (its constructor is private in the served
 * library; machine-made names): c the task's model, D paused, x the single connection, w the
 * connections of a multi-connection download, h() whether it still runs. Running it hands the
 * download to the served FileDownloader.
 */
public class d_2 implements Runnable {
    public final FileDownloadModel c;
    public final FileDownloadHeader header;
    public volatile boolean D;
    public e x;
    public final ArrayList<e> w = new ArrayList<>();
    private volatile boolean alive = true;

    public d_2(FileDownloadModel model, FileDownloadHeader header, Object monitor, int minIntervalMillis,
               int callbackProgressTimes, boolean forceReDownload, boolean wifiRequired, int autoRetryTimes) {
        this.c = model;
        this.header = header;
    }

    public boolean h() {
        return alive;
    }

    @Override
    public void run() {
        try {
            if (!D) {
                FileDownloader.getImpl().create(c.getUrl()).setPath(c.getPath(), c.isPathAsDirectory()).start();
            }
        } finally {
            alive = false;
        }
    }
}
