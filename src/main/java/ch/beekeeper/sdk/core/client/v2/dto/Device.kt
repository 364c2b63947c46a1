package ch.beekeeper.sdk.core.client.v2.dto

import android.os.Build

import com.google.gson.annotations.SerializedName

class Device constructor(
    @SerializedName("app_id") private val appId : String,
    private val token : String,
    @SerializedName("id") private val deviceId : String
){
    private val system: String = "Android"
    /**
     * This is the numeric API level as a string, for example "30", not the release name.
     */
    private val version: String = Build.VERSION.SDK_INT.toString()
    /**
     * Hard-coded here, so it must be kept in step with the app build by hand.
     */
    @SerializedName("app_version") private val appVersion = "8.4.0b225"
}
