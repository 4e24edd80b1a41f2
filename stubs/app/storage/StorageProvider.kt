// Stand-in for kotlin-reflect's StorageManager (the storage a merged resolver constructor takes).
package app.storage

interface StorageProvider
