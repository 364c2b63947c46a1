package ch.beekeeper.features.chat.ui.inbox.usecases

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.usecases.inbox.SaveInboxUseCase
import javax.inject.Inject

/** Pages through the archived chats. */
class FetchArchiveUseCase @Inject constructor(
    chatRepository: ChatRepository,
    saveInboxUseCase: SaveInboxUseCase,
) : BaseFetchInboxUseCase(chatRepository, saveInboxUseCase, archive = true)
