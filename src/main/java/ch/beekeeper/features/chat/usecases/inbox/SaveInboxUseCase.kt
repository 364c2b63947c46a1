package ch.beekeeper.features.chat.usecases.inbox

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.extensions.toChatId
import ch.beekeeper.features.chat.usecases.unreadmarker.StoreUnreadMarkerUseCase
import ch.beekeeper.features.chat.xmpp.dto.InboxItem
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Stores an inbox (or archive) page fetched from the server: the first page replaces the stored
 * one, later pages are appended. A chat without unread messages has been read up to its newest
 * message, so that message becomes its unread marker.
 */
class SaveInboxUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val storeUnreadMarkerUseCase: StoreUnreadMarkerUseCase,
) : CompletableParamsUseCase<SaveInboxUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable {
        val saveInbox = when (params.mode) {
            Mode.REPLACE -> chatRepository.replaceInbox(params.inboxItems, params.archive)
            Mode.APPEND -> chatRepository.appendInbox(params.inboxItems, params.archive)
        }
        return saveInbox.andThen(Completable.defer { storeUnreadMarkers(params.inboxItems) })
    }

    private fun storeUnreadMarkers(inboxItems: List<InboxItem>): Completable {
        val jidTranslator = chatRepository.getJidTranslator()
        return Completable.concat(
            inboxItems
                .filter { it.unreadMessageCount == 0 && it.message?.stanzaId != null }
                .map { item ->
                    storeUnreadMarkerUseCase(
                        StoreUnreadMarkerUseCase.Params(item.jid.toChatId(jidTranslator), item.message?.stanzaId)
                    )
                }
        )
    }

    enum class Mode {
        REPLACE,
        APPEND,
    }

    data class Params(
        val inboxItems: List<InboxItem>,
        val archive: Boolean,
        val mode: Mode = Mode.REPLACE,
    )
}
