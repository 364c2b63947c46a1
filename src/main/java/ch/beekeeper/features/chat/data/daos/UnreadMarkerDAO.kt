package ch.beekeeper.features.chat.data.daos

import ch.beekeeper.features.chat.data.dbmodels.UnreadMarkerRealmModel
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import io.reactivex.Completable
import io.reactivex.Single

interface UnreadMarkerDAO {
    /** Fails with NoSuchElementException when the chat has no marker. */
    fun getUnreadMarker(chatId: ChatId): Single<UnreadMarkerRealmModel>
    fun storeUnreadMarker(chatId: ChatId, lastReadMessageStanzaId: String?): Completable
    fun removeUnreadMarker(chatId: ChatId): Completable
}
