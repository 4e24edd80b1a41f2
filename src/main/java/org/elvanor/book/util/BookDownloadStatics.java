/*
 * Static singletons set once when the class loads, in declaration order: the BookDownloadManager
 * companion, FileDownloadList's private mList read by reflection as a raw ArrayList, and one
 * shared BookDownloadListener.
 */
package org.elvanor.book.util;

import com.blankj.utilcode.util.ReflectUtils;
import com.liulishuo.filedownloader.FileDownloadList;

import java.util.ArrayList;

public abstract class BookDownloadStatics {

    public static final BookDownloadManager.Companion bookDownloadManagerCompanion = BookDownloadManager.Companion;
    /**
     * 所有下载任务句柄
     */
    public static final ArrayList downloadList
            = (ArrayList) ReflectUtils.reflect(FileDownloadList.getImpl()).field("mList").get();
    public static final BookDownloadListener eventListener = new BookDownloadListener();
}
