// Stand-in for a transport event of an outside SDK: its name and values.
package event

class EventPayload(val name: String = "", val values: Map<String, Any?> = emptyMap())
