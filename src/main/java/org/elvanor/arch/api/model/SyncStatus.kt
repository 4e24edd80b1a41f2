/*
 * Groups the integer status constants 0 to 3 under an annotation; SOURCE retention means the
 * annotation is dropped at compile time.
 */
package org.elvanor.arch.api.model

@Retention(AnnotationRetention.SOURCE)
annotation class SyncStatus {
    companion object {
        const val STATUS_SYNCED = 0
        const val STATUS_MODIFY = 1
        const val STATUS_DELETE = 2
        const val STATUS_ADD = 3
    }
}
