package ch.beekeeper.features.chat.data.repositories

import ch.beekeeper.features.chat.data.daos.RedDotDAO
import ch.beekeeper.features.chat.xmpp.ChatActions
import io.reactivex.Completable
import javax.inject.Inject

/**
 * The red dot of the chats tab: how many chats have unread messages.
 */
class RedDotRepository @Inject constructor(
    private val chatActions: ChatActions,
    private val redDotDAO: RedDotDAO,
) {

    /** A chat was read: one chat fewer with unread messages. */
    fun decreaseRedDotCount(): Completable = redDotDAO.decreaseRedDotCount()
}
