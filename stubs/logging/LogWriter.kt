package logging

/** Library internal: the logger type handed out by [LogWriterFactory] (slf4j's Logger). */
typealias LogWriter = org.slf4j.Logger
