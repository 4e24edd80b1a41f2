package logging

/** Library internal (an slf4j logger factory under another name): hands out the logger for a name. */
interface LogWriterFactory {
    fun getLogWriter(name: String): LogWriter
}
