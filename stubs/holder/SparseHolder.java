package holder;

/**
 * Stand-in for FileDownloader's download cache state (machine-merged): byId the download models
 * by task id, byPath the models kept after recovery (SparseArrays in the download cache; the
 * merged holder also keeps other parts of the component holder in them).
 */
public class SparseHolder {
    public Object byId;
    public Object byPath;
}
