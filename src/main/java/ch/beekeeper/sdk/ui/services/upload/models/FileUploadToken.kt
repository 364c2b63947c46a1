/*
 * Holds the storage server's upload URL and the ordered name-value form fields that Gson reads
 * from the upload-token response.
 */
package ch.beekeeper.sdk.ui.services.upload.models

import com.google.gson.annotations.SerializedName

/**
 * Permission to upload one file: the storage server's URL and the form fields to send with the file.
 */
class FileUploadToken(
    @SerializedName("upload_url") val uploadUrl: String,
    @SerializedName("form_data") val formData: List<FormDataParameter>,
) {
    class FormDataParameter(val name: String, val value: String)
}
