package ch.beekeeper.sdk.core.utils

import android.content.Context
import javax.inject.Inject

/**
 * Files the app keeps in its cache folder; the app's DI hands it to the voice recorder.
 */
class CacheFileManager @Inject constructor(private val context: Context)
