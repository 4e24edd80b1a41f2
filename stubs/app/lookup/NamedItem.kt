// Replacement for a library's named entry (kept in a map by lower-case name, app.tasks.TaskHolder.findByName).
package app.lookup

interface NamedItem
