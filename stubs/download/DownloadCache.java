package download;

/** Stand-in for FileDownloader's record store as its component holder hands it out (the merged holder: app.dao.NoteLabelRepository.getDownloadCache). */
public interface DownloadCache {
}
