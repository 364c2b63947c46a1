package ch.beekeeper.features.chat.data.repositories

import ch.beekeeper.features.chat.data.daos.UnreadMarkerDAO
import ch.beekeeper.features.chat.data.dbmodels.UnreadMarkerRealmModel
import ch.beekeeper.features.chat.extensions.toJid
import ch.beekeeper.features.chat.xmpp.ChatActions
import ch.beekeeper.features.chat.xmpp.XMPPException
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.UnreadMarker
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject

/**
 * Per chat, the last message the user has read: the server's marker and the stored copy.
 */
class UnreadMarkerRepository @Inject constructor(
    private val chatActions: ChatActions,
    private val unreadMarkerDAO: UnreadMarkerDAO,
) {

    fun fetchUnreadMarker(chatId: ChatId): Single<UnreadMarker> =
        Single.defer {
            val jidTranslator = chatActions.jidTranslator
                ?: throw XMPPException("ChatActions not connected, cannot fetch the unread marker")
            chatActions.fetchUnreadMarker(chatId.toJid(jidTranslator))
        }

    /** Empty when the chat has no stored marker. */
    fun getUnreadMarker(chatId: ChatId): Maybe<UnreadMarkerRealmModel> =
        unreadMarkerDAO.getUnreadMarker(chatId)
            .toMaybe()
            .onErrorResumeNext { error: Throwable ->
                if (error is NoSuchElementException) Maybe.empty() else Maybe.error(error)
            }

    fun storeUnreadMarker(chatId: ChatId, lastReadMessageStanzaId: String?): Completable =
        unreadMarkerDAO.storeUnreadMarker(chatId, lastReadMessageStanzaId)

    fun removeUnreadMarker(chatId: ChatId): Completable =
        unreadMarkerDAO.removeUnreadMarker(chatId)
}
