package zip

/**
 * Where a zip file's central directory lies, as its end record gives it. [kind] tells the
 * record's use (0: an app archive's own entries).
 */
class StoragePaths(val kind: Int) {
    var centralDirSize = 0L
    var centralDirStart = 0L
}
