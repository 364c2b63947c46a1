/*
 * Passes a pushed unread chat count to the red dot repository as a Completable.
 */
package ch.beekeeper.features.chat.xmpp.usecases

import ch.beekeeper.features.chat.data.repositories.RedDotRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Stores the number of chats with unread messages that the server pushed.
 */
class UpdateRedDotUseCase @Inject constructor(
    private val redDotRepository: RedDotRepository,
) : CompletableParamsUseCase<UpdateRedDotUseCase.Params>() {

    /**
     * The count goes to the repository unchanged, with no check on zero or negative values.
     */
    override fun buildUseCase(params: Params): Completable = redDotRepository.updateRedDotCount(params.count)

    data class Params(val count: Int)
}
