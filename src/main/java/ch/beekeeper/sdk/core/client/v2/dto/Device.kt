/*
 * Describes this installation to the API: the caller gives app id, token and device id, while
 * system, the SDK level as text and the app version come from the running build.
 */
package ch.beekeeper.sdk.core.client.v2.dto

import android.os.Build

import ch.beekeeper.sdk.core.BuildConfig

import com.google.gson.annotations.SerializedName

class Device constructor(
    @SerializedName("app_id") private val appId : String,
    private val token : String,
    @SerializedName("id") private val deviceId : String
){
    private val system: String = "Android"
    private val version: String = Build.VERSION.SDK_INT.toString()
    @SerializedName("app_version") private val appVersion = BuildConfig.APP_VERSION_NAME
}
