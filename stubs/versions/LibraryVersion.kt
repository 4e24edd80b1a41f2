// Replacement for Firebase's LibraryVersion (Firebase is not rebuilt): a library's name and version.
package versions

class LibraryVersion(val libraryName: String, val version: String)
