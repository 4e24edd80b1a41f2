// Stand-in for firebase-common's library version entry (a name and its version value).
package versions

class VersionEntry(val name: String, val version: String)
