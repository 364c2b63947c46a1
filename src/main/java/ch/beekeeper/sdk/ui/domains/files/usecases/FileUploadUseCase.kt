/*
 * Registers a file upload for a content URI and returns a single that resolves with the upload
 * record. The file name and MIME type come from the URI first, though voice recordings always take
 * the usage type's default MIME type. Once the repository has created the record and returned its
 * id, the upload service is started and the record is observed by that id. Without waiting, the
 * first emitted state is returned. Otherwise the single waits for the first finished state, and a
 * timer restarts the service every 3000 ms until that state arrives.
 */
package ch.beekeeper.sdk.ui.domains.files.usecases

import android.content.Context
import android.net.Uri

import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.utils.FileUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import ch.beekeeper.sdk.ui.viewmodels.usecases.SingleParamsUseCase

import io.reactivex.Observable
import io.reactivex.Single

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.time.Duration

class FileUploadUseCase @Inject internal constructor(
    private val context: Context,
    private val fileRepository: FileRepository,
    private val fileUploadServiceStarter: FileUploadService.Starter,
    private val schedulerProvider: SchedulerProvider,
) : SingleParamsUseCase<FileUploadUseCase.Params, FileUploadRealmModel>() {

    companion object {
        /**
         * Period in milliseconds between service restarts while a caller waits for completion.
         */
        private const val UPLOAD_SERVICE_RESTART_INTERVAL = 3000L
    }

    override fun buildUseCase(params: Params): Single<FileUploadRealmModel> {
        val fileName = FileUtils.getFileName(context, params.uri)
        // Voice recordings skip content-resolver detection, so their MIME type is fixed by the
        // usage type.
        val mimeType = if (params.usageType.isVoiceRecording) {
            params.usageType.defaultMimeType
        } else {
            // If the resolver cannot tell the type, the usage type's default is used, so the
            // repository always gets a MIME type.
            FileUtils.getMimeType(params.uri, context.contentResolver) ?: params.usageType.defaultMimeType
        }
        return fileRepository.createFileUpload(
            params.uri, mimeType, params.usageType, fileName, params.maxPixelSize, params.duration,
        )
            .doOnSuccess { fileUploadServiceStarter.startService() }
            .flatMap { fileId ->
                fileRepository.getObservableFileUpload(fileId)
                    .getFirst(params.waitForCompletion)
                    .let { observable ->
                        if (!params.waitForCompletion) observable
                        else observable.ambWith(periodicallyRestartFileUploadService())
                    }
            }
    }

    /**
     * Chooses between waiting for a finished upload and taking the record's current state, which
     * may still be ongoing.
     */
    private fun Observable<FileUploadRealmModel>.getFirst(waitForCompletion: Boolean) =
        if (waitForCompletion) getFirstComplete() else firstOrError()

    /**
     * Skips every state that is still ongoing, then turns the first finished one into success or
     * failure.
     */
    private fun Observable<FileUploadRealmModel>.getFirstComplete(): Single<FileUploadRealmModel> = this
        .filter { !it.isOngoing }
        .firstOrError()
        .map {
            // A finished but unsuccessful upload becomes an IOException, so callers see it through
            // onError.
            if (!it.isSuccessful) throw IOException("Failed to upload file")
            it
        }

    /**
     * Restarts the file upload service at a fixed interval. The returned single never emits a value,
     * so in an 'amb' operator the result of the other source always wins.
     */
    private fun <T> periodicallyRestartFileUploadService(): Single<T> = Observable
        .interval(UPLOAD_SERVICE_RESTART_INTERVAL, TimeUnit.MILLISECONDS, schedulerProvider.computation())
        .doOnNext { fileUploadServiceStarter.startService() }
        .ignoreElements()
        .andThen(Single.error(IllegalStateException()))

    /**
     * Inputs for one upload; maxPixelSize and duration are passed to the repository as they are,
     * and waitForCompletion defaults to true.
     */
    data class Params(
        val uri: Uri,
        val usageType: FileUsageType,
        val maxPixelSize: Int? = null,
        val duration: Duration? = null,
        val waitForCompletion: Boolean = true,
    )
}
