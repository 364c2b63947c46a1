/*
 * Maps a chat id to a download tag string; e.g. an id that prints as abc gives chat/abc.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.xmpp.dto.ChatId
import javax.inject.Inject

/** The tag the downloads of a chat's files are stored under, so the chat can follow them. */
class FileDownloadTagUseCase @Inject constructor() {
    operator fun invoke(chatId: ChatId): String = "chat/$chatId"
}
