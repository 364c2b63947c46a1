/*
 * Checks a chosen file's size against the tenant's upload limit for its kind. getFileMeta reads
 * the size and whether the file is an image through FileUtils. buildUseCase then uses maxPhotoSize
 * for images and maxFileSize for everything else. It emits the uri, size, limit and too-big flag
 * in one OutputParams.
 */
package ch.beekeeper.features.chat.ui.sendconfirmation.files.usecases

import android.net.Uri

import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase

import io.reactivex.Single

import javax.inject.Inject

class CheckFileSizeUseCase @Inject constructor(
    private val schedulerProvider: SchedulerProvider,
    private val fileUtils: FileUtils,
    private val preferences: UserPreferences
) : ParamsUseCase<CheckFileSizeUseCase.Params, Single<CheckFileSizeUseCase.OutputParams>>() {

    data class Params(val uri: Uri)

    override fun buildUseCase(params: Params): Single<OutputParams> {
        /**
         * fromCallable defers the metadata read until subscription, and subscribeOn puts both that
         * read and the map step on the io scheduler.
         */
        return Single.fromCallable { getFileMeta(params.uri) }
            .map { fileMeta ->
                val maxSize = if (fileMeta.isImage) {
                    preferences.tenantConfig.maxPhotoSize
                } else {
                    preferences.tenantConfig.maxFileSize
                }
                // The limit is inclusive: a 10-byte file against a maxSize of 10 is allowed, an
                // 11-byte one is too big.
                return@map OutputParams(params.uri, fileMeta.size, maxSize, fileMeta.size > maxSize)
            }
            .subscribeOn(schedulerProvider.io())
    }

    private fun getFileMeta(uri: Uri): FileMeta {
        val size = getFileSize(uri)
        val isImage = fileUtils.isImage(uri)
        return FileMeta(size, isImage)
    }

    /**
     * A size FileUtils can't report becomes 0, so such a file passes the check whenever the limit
     * is zero or more.
     */
    private fun getFileSize(uri: Uri): Long = fileUtils.getFileSize(uri) ?: 0L

    /**
     * Returns the uri alongside the verdict so a caller checking several files can tell which
     * result belongs to which file.
     */
    data class OutputParams(
        val uri: Uri,
        val size: Long?,
        val maxSize: Long,
        val isTooBig: Boolean
    )

    private data class FileMeta(val size: Long, val isImage: Boolean)
}
