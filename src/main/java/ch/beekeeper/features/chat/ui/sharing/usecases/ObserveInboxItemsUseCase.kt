/*
 * Exposes the repository's observable inbox item list as a parameterised use case, where the
 * single archive flag selects which items the repository streams.
 */
package ch.beekeeper.features.chat.ui.sharing.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.InboxItemRealmModel
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase

import io.reactivex.Observable

import javax.inject.Inject

class ObserveInboxItemsUseCase @Inject constructor(
    private val chatRepository: ChatRepository
) : ParamsUseCase<ObserveInboxItemsUseCase.Params, Observable<List<InboxItemRealmModel>>>() {

    data class Params(val archive: Boolean)

    /**
     * Passes the flag straight through, so any filtering and emission behaviour belongs to the
     * repository.
     */
    override fun buildUseCase(params: Params): Observable<List<InboxItemRealmModel>> =
        chatRepository.getObservableInboxItems(params.archive)
}
