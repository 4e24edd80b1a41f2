/*
 * Builds a list of storage root paths. It seeds the list with
 * StoragePathHelper.externalStoragePath and the primary emulated path, then scans /proc/mounts.
 * Each mounts line is split into device, mount point and file system type. A mount point is kept
 * only if it is not already listed, matches no blocked prefix, comes from a device under one of
 * the volume prefixes, and uses an allowed file system type. A kept mount point replaces the last
 * earlier entry that ends with its final path segment. Read errors are printed, and the list
 * collected so far is still returned.
 */
package org.elvanor.audio.SongHelper;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.StringTokenizer;

public abstract class StoragePaths {
    /**
     * Matched by startsWith on the mount point, so each entry also excludes every path below it.
     */
    public static final String[] blockedPrefixes = new String[]{"/mnt/secure", "/mnt/shell", "/mnt/runtime", "/mnt/asec", "/mnt/obb", "/mnt/media_rw/extSdCard", "/mnt/media_rw/sdcard", "/mnt/media_rw/ext_sd", "/storage/usbotg", "/storage/emulated", "/storage/usbdisk", "/mnt/media_rw/MicroSD"};
    /**
     * Compared by exact, case-sensitive equality against the third field of a mounts line.
     */
    public static final List allowedFsTypes = Arrays.asList("ext4", "fuse", "vfat", "ntfs", "ext3", "fat32", "exfat", "sdcardfs", "esdfs");
    /**
     * A mount is kept only if its device field, the first field, starts with one of these.
     */
    public static final String[] volumePrefixes = new String[]{"/dev/block/vold", "/dev/fuse", "/mnt/media_rw"};

    public static ArrayList<String> getMountedVolumes() {
        ArrayList<String> volumes = new ArrayList<>();
        String externalStoragePath = StoragePathHelper.externalStoragePath;
        volumes.add(externalStoragePath);
        // Keeps the primary path from being added twice when it is also the external storage path.
        if (!externalStoragePath.equals("/storage/emulated/0")) {
            volumes.add("/storage/emulated/0");
        }
        BufferedReader bufferedReader = null;
        try {
            String fs;
            String mountPoint;
            String device;
            bufferedReader = new BufferedReader(new FileReader("/proc/mounts"));
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Only the first three space-separated fields are read; the options that follow
                // are ignored.
                StringTokenizer st = new StringTokenizer(line, " ");
                device = st.nextToken();
                mountPoint = st.nextToken();
                fs = st.nextToken();
                // Skipping paths already in the list means a mount point repeated in /proc/mounts
                // is handled once.
                if (!volumes.contains(mountPoint)) {
                    boolean mountPointOk = false;
                    String[] strArr = blockedPrefixes;
                    int length = strArr.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        } else if (mountPoint.startsWith(strArr[i])) {
                            // Here true means the mount point matched a blocked prefix, and the
                            // whole line is skipped.
                            mountPointOk = true;
                            break;
                        } else {
                            i++;
                        }
                    }
                    if (!mountPointOk) {
                        String[] strArr2 = volumePrefixes;
                        int length2 = strArr2.length;
                        boolean devOk = false;
                        int i2 = 0;
                        while (true) {
                            if (i2 >= length2) {
                                break;
                            } else if (device.startsWith(strArr2[i2])) {
                                devOk = true;
                                break;
                            } else {
                                i2++;
                            }
                        }
                        if (devOk && allowedFsTypes.contains(fs)) {
                            // 47 is the char code of '/'. For example, "/storage/ABCD-1234" gives
                            // the part "ABCD-1234".
                            int slash = mountPoint.lastIndexOf(47);
                            String part = mountPoint;
                            if (slash > -1) {
                                part = mountPoint.substring(slash + 1);
                            }
                            // An earlier entry for the same volume name is replaced by this mount point
                            int index = volumes.size() - 1;
                            // Scanning from the end means only the last matching entry is
                            // replaced. Because endsWith is a plain suffix test, a part "0" would
                            // match "/storage/emulated/0".
                            while (true) {
                                if (index < 0) {
                                    break;
                                } else if (((String) volumes.get(index)).endsWith(part)) {
                                    break;
                                } else {
                                    index--;
                                }
                            }
                            if (index > -1) {
                                volumes.remove(index);
                            }
                            volumes.add(mountPoint);
                        }
                    }
                }
            }
        } catch (IOException ioException) {
            // A failure partway through keeps the volumes found so far, and they are returned
            // below.
            ioException.printStackTrace();
        } finally {
            // The reader stays null when opening /proc/mounts fails, because FileNotFoundException
            // is an IOException.
            if (null != bufferedReader) {
                try {
                    bufferedReader.close();
                } catch (IOException ioex) {
                    ioex.printStackTrace();
                }
            }
        }
        return volumes;
    }
}
