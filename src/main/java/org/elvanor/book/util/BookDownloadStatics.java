package org.elvanor.book.util;

import com.blankj.utilcode.util.e0_2;
import com.liulishuo.filedownloader.FileDownloadList;

import java.util.ArrayList;

/**
 * Shared static objects only. The download list is read from FileDownloadList's mList once, at
 * class load.
 */
public abstract class BookDownloadStatics {

    public static final BookDownloadManager.Companion bookDownloadManagerCompanion = new BookDownloadManager.Companion(0);
    /**
     * 所有下载任务句柄
     */
    public static final ArrayList downloadList
            = (ArrayList) e0_2.k(FileDownloadList.getImpl()).b("mList").b;
    public static final BookDownloadListener eventListener = new BookDownloadListener();
}
