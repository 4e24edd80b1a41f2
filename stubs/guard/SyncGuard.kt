// Replacement for the analytics transport library's synchronization guard contract (runs store work under its lock).
package guard

interface SyncGuard
