package com.liulishuo.filedownloader.download;

/**
 * Stand-in for FileDownloader's DownloadRunnable (one connection of a download; machine-made
 * names): i whether it is paused, g its fetch task.
 */
public class e {
    /** Stand-in for FileDownloader's FetchDataTask: m whether it is paused. */
    public static class FetchTask {
        public volatile boolean m;
    }

    public volatile boolean i;
    public FetchTask g;
}
