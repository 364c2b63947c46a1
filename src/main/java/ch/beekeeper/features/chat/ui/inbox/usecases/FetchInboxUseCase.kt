package ch.beekeeper.features.chat.ui.inbox.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase
import javax.inject.Inject

/** Pages through the inbox: the chats that are not archived. */
class FetchInboxUseCase @Inject constructor(
    chatRepository: ChatRepository,
    saveInboxUseCase: SaveInboxUseCase,
) : BaseFetchInboxUseCase(chatRepository, saveInboxUseCase, archive = false)
