package ch.beekeeper.sdk.core.utils.file

import android.content.Context
import javax.inject.Inject

/**
 * Helpers for downloaded files; the app's DI hands it to the download use cases.
 */
class FileDownloadUtils @Inject constructor(private val context: Context)
