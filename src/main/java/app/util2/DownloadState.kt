package app.util2

/** The end state of a file download. */
sealed class DownloadState

object DownloadCompleted : DownloadState()

object DownloadFailed : DownloadState()

/** The same state as [DownloadCompleted]. */
typealias DownloadSuccess = DownloadCompleted
