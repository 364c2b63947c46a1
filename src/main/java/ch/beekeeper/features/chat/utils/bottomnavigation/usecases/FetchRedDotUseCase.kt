package ch.beekeeper.features.chat.utils.bottomnavigation.usecases

import ch.beekeeper.features.chat.data.repositories.RedDotRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Fetches the number of chats with unread messages from the server and stores it.
 */
class FetchRedDotUseCase @Inject constructor(
    private val redDotRepository: RedDotRepository,
) : CompletableUseCase() {

    override fun buildUseCase(): Completable = redDotRepository.fetchRedDot()
}
