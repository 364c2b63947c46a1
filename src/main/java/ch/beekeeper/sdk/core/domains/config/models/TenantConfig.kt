/*
 * Gson target for the tenant configuration JSON; the size limits are in bytes, built from the MB
 * constant below, and the nullable fields stay null when the key is absent.
 */
package ch.beekeeper.sdk.core.domains.config.models

import com.google.gson.annotations.SerializedName

/**
 * The tenant's configuration as the app stores it: upload limits, whether chat needs TLS, and
 * the feature flags. Missing values take the defaults below.
 */
class TenantConfig(
    @SerializedName("max_photo_size")
    val maxPhotoSize: Long = 20L * MB,
    @SerializedName("max_file_size")
    val maxFileSize: Long = 100L * MB,
    @SerializedName("max_media_on_post")
    val maxMediaOnPost: Int = 20,
    @SerializedName("max_video_upload_size")
    val maxVideoUploadSize: Long = 200L * MB,
    @SerializedName("max_video_upload_size_admin")
    val maxVideoUploadSizeAdmin: Long = 1024L * MB,
    @SerializedName("xmpp_ssl")
    val xmppSsl: Boolean? = null,
    @SerializedName("features")
    val features: Map<String, Boolean>? = null,
    @SerializedName("privacy_policy_url")
    val companyPrivacyPolicyUrl: String? = null,
    @SerializedName("privacy_policy_name")
    val companyPrivacyPolicyName: String? = null,
) {

    /**
     * With the defaults, an admin may upload 1024 MB of video and anyone else 200 MB.
     */
    fun getMaxVideoUploadSize(isAdmin: Boolean): Long =
        if (isAdmin) maxVideoUploadSizeAdmin else maxVideoUploadSize

    private companion object {
        /**
         * 1024 × 1024 = 1,048,576 bytes, so the default photo limit is 20 × 1,048,576 = 20,971,520
         * bytes.
         */
        const val MB = 1024L * 1024L
    }
}
