/*
 * Each method builds one Retrofit call from FileUploadApi and hands it to execute, which runs the
 * call through APIManager and waits for its single result.
 */
package ch.beekeeper.sdk.ui.services.upload

import android.content.Context
import ch.beekeeper.sdk.core.client.v2.APIManager
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileAttachmentRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.ui.services.upload.models.FileUploadToken
import ch.beekeeper.sdk.ui.services.upload.models.RegisterUploadedFile
import retrofit2.Call

/**
 * The backend's side of an upload: a token before it, the registration after it. The calls block;
 * the upload service runs them on its own thread. The tenant comes from the settings.
 */
internal class FileUploadManager(context: Context) {

    private val apiManager = APIManager()
    /**
     * The service proxy is built once per manager, from a client made with this context and a new
     * BeekeeperConfig.
     */
    private val api = BeekeeperClient(context, BeekeeperConfig()).getService(FileUploadApi::class.java)

    fun getNewFileUploadToken(usageType: FileUsageType, mimeType: String?): FileUploadToken =
        execute(api.getUploadToken(usageType, mimeType))

    /**
     * Media carry duration, width and height on top of the shared fields; each of these may be
     * null, for media that lack it.
     */
    fun registerUploadedMedium(
        fileName: String?,
        key: String,
        mimeType: String,
        fileSize: Long,
        usage: FileUsageType,
        duration: Long?,
        width: Int?,
        height: Int?,
    ): MediumRealmModel =
        execute(api.registerMedium(RegisterUploadedFile(key, fileName, mimeType, fileSize, usage, duration, width, height)))

    /**
     * Passes only the first five fields, so duration and size take RegisterUploadedFile's default
     * values.
     */
    fun registerUploadedFile(
        fileName: String?,
        key: String,
        mimeType: String,
        fileSize: Long,
        usage: FileUsageType,
    ): FileAttachmentRealmModel =
        execute(api.registerFile(RegisterUploadedFile(key, fileName, mimeType, fileSize, usage)))

    /**
     * blockingGet waits on the calling thread and rethrows the call's error, so every public
     * method here can throw.
     */
    private fun <T> execute(call: Call<T>): T = apiManager.call(call, 0).blockingGet()
}
