package download;

import android.util.SparseArray;

import holder.SparseHolder;
import storage.DownloadStore;

/** Stand-in for FileDownloader's cached record store: holder the models by id and the recovered ones, database the served store behind it. */
public class DownloadCacheImpl implements DownloadCache {
    public final SparseHolder holder = new SparseHolder();
    public final DownloadStore database = new DownloadStore();

    public DownloadCacheImpl() {
        holder.byId = new SparseArray<>();
        holder.byPath = new SparseArray<>();
    }
}
