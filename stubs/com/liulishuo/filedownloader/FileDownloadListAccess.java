// Stand-in: opens FileDownloadList's package-private isEmpty() to the app's thread-count setting.
package com.liulishuo.filedownloader;

public final class FileDownloadListAccess {
    private FileDownloadListAccess() {
    }

    /** Whether FileDownloader holds no running tasks. */
    public static boolean isEmpty() {
        return FileDownloadList.getImpl().isEmpty();
    }
}
