package app.assets.loader;

/** Profile installer internal (DexProfileData, machine-made name): the profile data of one dex file, read from the profile's header. */
public final class DownloadManagerImpl {
    public final String dexName;
    public final long checksum;

    public DownloadManagerImpl(String dexName, long checksum) {
        this.dexName = dexName;
        this.checksum = checksum;
    }
}
