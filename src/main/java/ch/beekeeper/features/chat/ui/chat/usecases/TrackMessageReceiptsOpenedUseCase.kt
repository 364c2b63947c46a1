/*
 * Fetches the chat's meta data and then the message, and reports the opened receipts with the chat
 * kind, the mute and admin flags, the text length, the attachment kind, the link count and the
 * HTML tags of that message. Who sent the message is not reported, so no user preferences are
 * needed.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.getInnerText
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.utils.LinkUtils
import ch.beekeeper.sdk.ui.utils.html.getHtmlTags
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase

import io.reactivex.Completable

import javax.inject.Inject

/**
 * Tracks that the read receipts of a message were opened. Errors are swallowed.
 */
class TrackMessageReceiptsOpenedUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val trackingHelper: TrackingHelper,
    private val chatAnalytics: ChatAnalytics,
) : CompletableParamsUseCase<TrackMessageReceiptsOpenedUseCase.Params>() {

    /**
     * Work starts only on subscription. The message lookup runs after the meta lookup yields, and
     * onErrorComplete turns a failure of either lookup, or of the tracking call, into plain
     * completion.
     */
    override fun buildUseCase(params: Params): Completable =
        trackingHelper.getChatMeta(params.messageId.chatId)
            .flatMapCompletable { chatMeta ->
                chatRepository.getMessageById(params.messageId).flatMapCompletable { message ->
                    Completable.fromAction {
                        // A null attachment leaves the type null, so containsFile, containsImage
                        // and containsVoiceRecording are all false. A VOICE_RECORDING attachment
                        // sets only containsVoiceRecording.
                        val type = message.attachment?.usageType
                        // A null inner text counts as length 0 and is parsed as "" for links. Tags
                        // are read from the raw body and are an empty set when the body is null.
                        chatAnalytics.trackChatMessageMessageReceiptsOpened(
                            isGroupChat = params.messageId.chatId is ChatId.GroupChatId,
                            isMuted = chatMeta.isMuted,
                            isAdmin = chatMeta.isAdmin,
                            bodyLength = message.getInnerText()?.length ?: 0,
                            containsFile = type == FileUsageType.ATTACHMENT_FILE,
                            containsImage = type == FileUsageType.ATTACHMENT_IMAGE,
                            containsVoiceRecording = type == FileUsageType.VOICE_RECORDING,
                            linkCount = LinkUtils.parseLinks(message.getInnerText() ?: "").size,
                            mentionCount = 0,
                            tags = message.body?.getHtmlTags() ?: emptySet(),
                        )
                    }
                }
            }
            .onErrorComplete()

    data class Params(
        val messageId: MessageId,
    )
}
