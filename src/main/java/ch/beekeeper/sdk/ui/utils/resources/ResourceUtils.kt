package ch.beekeeper.sdk.ui.utils.resources

import android.content.Context
import android.text.format.Formatter
import javax.inject.Inject

/** Texts built from resources and the device's locale. */
class ResourceUtils @Inject constructor(private val context: Context) {

    /** A file size for people, such as "20 MB". */
    fun formatFileSize(sizeInBytes: Long): String = Formatter.formatShortFileSize(context, sizeInBytes)
}
