// Replacement for the image library's pooled entry (package-private there): a reusable object
// that a pool hands out when it is empty.
package v4

class PooledEntry
