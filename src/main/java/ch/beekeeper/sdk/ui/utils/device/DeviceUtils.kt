/*
 * Answers questions about the device's hardware through the package manager of the injected
 * context.
 */
package ch.beekeeper.sdk.ui.utils.device

import android.content.Context
import android.content.pm.PackageManager
import javax.inject.Inject

/** What the device the app runs on offers. */
class DeviceUtils @Inject constructor(private val context: Context) {

    /**
     * FEATURE_CAMERA_ANY counts a front, back or external camera.
     */
    fun hasCamera(): Boolean = context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
}
