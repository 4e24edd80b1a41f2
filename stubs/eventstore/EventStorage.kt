// Replacement for the analytics transport library's event store contract (the events waiting for upload).
package eventstore

interface EventStorage
