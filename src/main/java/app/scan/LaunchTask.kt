package app.scan

/** Work submitted to the launch pool of a [DownloadController], run on one of its threads. */
interface LaunchTask : Runnable
