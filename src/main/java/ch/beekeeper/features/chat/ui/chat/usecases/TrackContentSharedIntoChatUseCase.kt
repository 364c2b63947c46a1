/*
 * Counts the shared files by kind and reports those counts, together with the length of the shared
 * text, to sharing analytics whenever the returned Completable is subscribed.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.net.Uri
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.ui.analytics.SharingAnalytics
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase

import io.reactivex.Completable

import javax.inject.Inject

/**
 * Tracks text or files that another app shared into a chat. A null text counts as length 0 and
 * null files as zero files of every kind.
 */
class TrackContentSharedIntoChatUseCase @Inject constructor(
    private val sharingAnalytics: SharingAnalytics,
    private val fileUtils: FileUtils,
) : CompletableParamsUseCase<TrackContentSharedIntoChatUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable =
        Completable.fromAction {
            val filesByType = fileUtils.getFilesCountByType(params.files ?: emptyList())
            sharingAnalytics.trackContentShared(
                textLength = params.text?.length ?: 0,
                imagesCount = filesByType.images,
                videosCount = filesByType.videos,
                filesCount = filesByType.files,
            )
        }

    data class Params(
        val text: String?,
        val files: List<Uri>?,
    )
}
