/*
 * Maps the repository's red dot count to a flag for the chats tab and passes it on only when the
 * flag flips.
 */
package ch.beekeeper.features.chat.utils.bottomnavigation.usecases

import ch.beekeeper.features.chat.data.repositories.RedDotRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import io.reactivex.Observable
import javax.inject.Inject

/**
 * Whether the chats tab shows its red dot: while any chat has unread messages. Emits again on
 * each change.
 */
class ShouldShowRedDotUseCase @Inject constructor(
    private val redDotRepository: RedDotRepository,
) : UseCase<Observable<Boolean>>() {

    /**
     * Any count above zero gives true, and zero or less gives false. Counts of 2 and then 5 both
     * map to true, so distinctUntilChanged drops the second one.
     */
    override fun buildUseCase(): Observable<Boolean> =
        redDotRepository.getObservableRedDotCount()
            .map { count -> count > 0 }
            .distinctUntilChanged()
}
