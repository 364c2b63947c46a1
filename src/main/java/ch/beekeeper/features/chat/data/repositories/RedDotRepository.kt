package ch.beekeeper.features.chat.data.repositories

import ch.beekeeper.features.chat.data.daos.RedDotDAO
import ch.beekeeper.features.chat.xmpp.ChatActions
import io.reactivex.Completable
import io.reactivex.Observable
import javax.inject.Inject

/**
 * The red dot of the chats tab: how many chats have unread messages.
 */
class RedDotRepository @Inject constructor(
    private val chatActions: ChatActions,
    private val redDotDAO: RedDotDAO,
) {

    /** The stored count, and again after each change. */
    fun getObservableRedDotCount(): Observable<Int> = redDotDAO.getObservableRedDotCount()

    /** Fetches the count from the server and stores it. */
    fun fetchRedDot(): Completable =
        chatActions.fetchRedDot().flatMapCompletable { redDot -> redDotDAO.storeRedDotCount(redDot.count) }

    fun updateRedDotCount(count: Int): Completable = redDotDAO.storeRedDotCount(count)

    /** A chat was read: one chat fewer with unread messages. */
    fun decreaseRedDotCount(): Completable = redDotDAO.decreaseRedDotCount()
}
