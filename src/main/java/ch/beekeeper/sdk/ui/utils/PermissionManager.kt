/*
 * Sends camera or microphone permission requests through a fragment and republishes each answer as
 * a PermissionResponse on permissionResponses.
 */
package ch.beekeeper.sdk.ui.utils

import android.Manifest
import android.content.pm.PackageManager
import androidx.fragment.app.Fragment
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

/**
 * Asks for runtime permissions from a fragment and reports the answers, which the fragment
 * passes to [handle] from its onRequestPermissionsResult.
 */
class PermissionManager {

    /** The answer to the request with [requestCode]: granted only when every permission was. */
    data class PermissionResponse(val requestCode: Int, val isGranted: Boolean)

    /**
     * Does not replay, so answers handled while nobody subscribes are lost.
     */
    private val responses = PublishSubject.create<PermissionResponse>()

    val permissionResponses: Observable<PermissionResponse> = responses

    fun requestCamera(fragment: Fragment, requestCode: Int = REQUEST_CAMERA) {
        fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), requestCode)
    }

    fun requestMicrophoneAccess(fragment: Fragment, requestCode: Int = REQUEST_MICROPHONE) {
        fragment.requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), requestCode)
    }

    fun handle(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // False for an empty result, as when the request is interrupted, and false when any one
        // permission is denied.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // requestCode passes through unchanged, so subscribers can match the answer to their
        // request.
        responses.onNext(PermissionResponse(requestCode, granted && permissions.isNotEmpty()))
    }

    companion object {
        /**
         * Default codes; a fragment's other permission requests need different values to be told
         * apart.
         */
        const val REQUEST_CAMERA = 9001
        const val REQUEST_MICROPHONE = 9002
    }
}
