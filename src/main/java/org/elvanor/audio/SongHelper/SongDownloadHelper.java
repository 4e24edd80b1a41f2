package org.elvanor.audio.SongHelper;

import android.os.Environment;

import com.blankj.utilcode.util.Utils;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

import org.elvanor.arch.api.entity.Track;
import org.elvanor.audio.config.AudioDataConfig;

/**
 * Where the audio files lie: downloads, the stream caches, lyrics, album images and theme
 * images. The track paths are AudioFileHelper's.
 */
public class SongDownloadHelper {
    public static SongDownloadHelper instance = new SongDownloadHelper();

    public static SongDownloadHelper getInstance() {
        if (instance == null) {
            instance = new SongDownloadHelper();
        }
        return instance;
    }

    private AudioFileHelper files() {
        if (AudioFileHelper.instance == null) {
            AudioFileHelper.instance = new AudioFileHelper();
        }
        return AudioFileHelper.instance;
    }

    /** A cache file by its name, in the audio cache folder. */
    public File cacheFile(String name) {
        return AudioFileHelper.Companion.getAudioCacheFile(name);
    }

    public File getAudioCacheFile(String name) {
        return cacheFile(name);
    }

    /** The cache file that streaming the address leaves: its MD5, with the address's extension. */
    private File streamCacheFile(String url) {
        return cacheFile(cacheName(url));
    }

    static String cacheName(String url) {
        String name;
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            name = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            name = String.valueOf(url.hashCode());
        }
        int slash = url.lastIndexOf('/');
        int dot = url.lastIndexOf('.');
        if (dot > slash && url.length() - dot - 1 <= 4 && dot < url.length() - 1) {
            name += url.substring(dot);
        }
        return name;
    }

    public String getLowCachePath(Track track) {
        return streamCacheFile(AudioDataConfig.getInstance().getCachePrefix() + track.getLowUrl()).getAbsolutePath();
    }

    public String getHighCachePath(Track track) {
        return streamCacheFile(AudioDataConfig.getInstance().getCachePrefix() + track.getHighUrl()).getAbsolutePath();
    }

    /** The cache of the quality that is streamed now. */
    public File getCacheFile(Track track) {
        return new File(isHighQuality() ? getHighCachePath(track) : getLowCachePath(track));
    }

    public boolean isHighQuality() {
        return AudioDataConfig.getInstance().downloadQuality() == 1;
    }

    /** The downloaded file of the track, where it is found. */
    public String downloadPath(Track track) {
        return files().getLocalTrackPath(track);
    }

    public String cachePath(Track track) {
        return downloadPath(track);
    }

    public String getLocalFileDir(Track track) {
        return downloadPath(track);
    }

    public File getTrackFile(Track track) {
        return new File(downloadPath(track));
    }

    public String getTrackFilePath(Track track) {
        return AudioFileHelper.Companion.getTrackFilePath(track);
    }

    /** The lyric file beside the downloaded track. */
    public String getLrcFile(Track track) {
        File parent = new File(downloadPath(track)).getParentFile();
        String name = AudioFileHelper.Companion.getLyricFileName(track);
        return parent == null ? name : new File(parent, name).getAbsolutePath();
    }

    /** The file that an earlier download under the track's former name left. */
    public File getStaleOfflineFile(Track track) {
        return new File(files().getLocalTrackPath(track));
    }

    public String languageKey(String lan) {
        return AudioFileHelper.Companion.normalizeLanguageCode(lan);
    }

    /** Downloads go to the hymn folder of the language, whatever the quality. */
    public String highUrlPath(String lang) {
        return AudioFileHelper.Companion.getHymnsDir(files(), lang);
    }

    public String lowUrlPath(String lang) {
        return highUrlPath(lang);
    }

    /** True unless the downloads were moved off the device's own storage (to a card). */
    public boolean isInternalStorage() {
        String path = StoragePathHelper.Companion.getStoragePath();
        return files().isStorageUnset() || path == null
                || path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())
                || path.startsWith(Utils.getApp().getFilesDir().getAbsolutePath());
    }

    public File getAudioFileFromFilesDir(String picName) {
        return AudioFileHelper.Companion.getAudioFileFromFilesDir(picName);
    }

    /** An album image in the app's files. */
    public File getImageFile(String name) {
        return new File(Utils.getApp().getFilesDir(), "images/" + name);
    }

    public static String getLocalPath(String name) {
        return getInstance().getImageFile(name).getAbsolutePath();
    }

    /** A player theme image in the app's files. */
    public static File getThemeFile(String name) {
        return new File(Utils.getApp().getFilesDir(), "theme/" + name);
    }
}
