package app.scan

/** A setting applied once the download components are set up; [dispose] releases what it holds. */
abstract class BaseSettingTask {
    abstract fun execute()

    abstract fun dispose()
}
