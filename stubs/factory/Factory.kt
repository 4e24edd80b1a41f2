// Replacement for a library's per-type factory contract, kept in a map by class (app.download.db.FileDownloadDatabase.getFactory).
package factory

interface Factory
