/*
 * Reports whether RECORD_AUDIO is granted right now, using ContextCompat; it never shows a
 * permission prompt.
 */
package ch.beekeeper.sdk.ui.utils

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import javax.inject.Inject

/** Tells which runtime permissions the app holds. */
class PermissionChecker @Inject constructor(private val context: Context) {

    fun hasMicrophoneAccess(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
}
