package download;

import android.util.SparseArray;

import com.liulishuo.filedownloader.database.FileDownloadDatabase;
import com.liulishuo.filedownloader.model.FileDownloadModel;

import java.util.Iterator;

import storage.DownloadStore;

/**
 * Stand-in for FileDownloader's database maintainer as the merged recovery walks it: the stored
 * download models (iterator), the models re-keyed by id (byId) and kept (byPath); save() ends the
 * walk so the served store writes what changed.
 */
public class DownloadModelList implements Iterable<FileDownloadModel> {
    public final SparseArray byId;
    public final SparseArray byPath;
    private final FileDownloadDatabase.Maintainer maintainer;

    public DownloadModelList(DownloadStore store, SparseArray byId, SparseArray byPath) {
        this.byId = byId;
        this.byPath = byPath;
        this.maintainer = store.maintainer();
    }

    @Override
    public Iterator<FileDownloadModel> iterator() {
        return maintainer.iterator();
    }

    public void save() {
        maintainer.onFinishMaintain();
    }
}
