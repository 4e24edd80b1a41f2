// Replacement for the analytics transport library's stored event metadata pair.
package persistence

class MetadataEntry(val name: String, val value: String)
