/*
 * Wraps FileRepository's observable download query for one tag, so screens that tagged their
 * downloads can follow them.
 */
package ch.beekeeper.sdk.ui.domains.files.usecases

import ch.beekeeper.sdk.core.domains.files.FileRepository
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import io.reactivex.Observable
import javax.inject.Inject

/** The stored downloads with a tag, in any state; follows them as they change. */
class ObserveFileDownloadsUseCase @Inject constructor(
    private val fileRepository: FileRepository,
) : ParamsUseCase<ObserveFileDownloadsUseCase.Params, Observable<List<FileDownloadRealmModel>>>() {

    /**
     * Emission timing and threading are the repository's; nothing is filtered or mapped here.
     */
    override fun buildUseCase(params: Params): Observable<List<FileDownloadRealmModel>> =
        fileRepository.getObservableFileDownloads(params.tag, null)

    data class Params(val tag: String)
}
