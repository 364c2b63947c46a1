/*
 * Creates fresh files in the app's cache directory for callers to write into.
 */
package ch.beekeeper.sdk.core.utils

import android.content.Context
import java.io.File
import javax.inject.Inject

/**
 * Files the app keeps in its cache folder; the app's DI hands it to the voice recorder.
 */
class CacheFileManager @Inject constructor(private val context: Context) {

    /** A new empty file [name] in the cache folder, replacing one of that name. */
    fun createFile(name: String): File =
        File(context.cacheDir, name).apply {
            // Deleting first makes createNewFile produce an empty file even when one of that name
            // existed.
            delete()
            createNewFile()
        }
}
