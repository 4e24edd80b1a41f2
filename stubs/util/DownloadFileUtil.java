package util;

import android.content.Context;

import com.liulishuo.filedownloader.model.FileDownloadModel;
import com.liulishuo.filedownloader.util.FileDownloadUtils;

import java.io.File;

/** FileDownloader's file checks under the names the merged download recovery (app.dao.NoteLabelRepository) calls: a paused download resumable at a path, a valid resumable download, the converted-marker file. */
public final class DownloadFileUtil {
    private DownloadFileUtil() {
    }

    public static boolean matchesPath(FileDownloadModel model, String path) {
        return FileDownloadUtils.isBreakpointAvailable(model.getId(), model, path, null);
    }

    public static boolean isValidDownload(int id, FileDownloadModel model) {
        return FileDownloadUtils.isBreakpointAvailable(id, model);
    }

    public static File getMarkerFile(Context context) {
        return FileDownloadUtils.getConvertedMarkedFile(context);
    }
}
