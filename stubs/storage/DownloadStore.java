package storage;

import com.liulishuo.filedownloader.database.FileDownloadDatabase;
import com.liulishuo.filedownloader.download.CustomComponentHolder;

/** FileDownloader's record store (the served one of the component holder) as the merged download cache keeps it: maintainer() walks its records. */
public class DownloadStore {
    public FileDownloadDatabase.Maintainer maintainer() {
        return CustomComponentHolder.getImpl().getDatabaseInstance().maintainer();
    }
}
