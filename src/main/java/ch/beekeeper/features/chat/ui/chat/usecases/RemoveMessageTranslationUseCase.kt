/*
 * Removes a message's stored translation through the translation repository. It then reports the
 * hiding to chat analytics, using the chat's meta data and the stored message.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.getInnerText
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.LanguageUtils
import ch.beekeeper.sdk.core.utils.LinkUtils
import ch.beekeeper.sdk.ui.utils.html.getHtmlTags
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase
import io.reactivex.Completable
import javax.inject.Inject

/**
 * Shows the original of a translated message again: the stored translation is removed, then the
 * hiding is tracked (tracking errors are ignored).
 */
class RemoveMessageTranslationUseCase @Inject constructor(
    private val messageTranslationRepository: MessageTranslationRepository,
    private val preferences: UserPreferences,
    private val chatRepository: ChatRepository,
    private val trackingHelper: TrackingHelper,
    private val chatAnalytics: ChatAnalytics,
    private val languageUtils: LanguageUtils,
) : CompletableParamsUseCase<RemoveMessageTranslationUseCase.Params>() {

    /**
     * andThen subscribes to tracking only after the removal completes. A removal error ends the
     * chain, so nothing is tracked.
     */
    override fun buildUseCase(params: Params): Completable =
        messageTranslationRepository.removeMessageTranslation(params.messageId)
            .andThen(track(params.messageId))

    /**
     * Chat meta is loaded first, then the message, and the analytics call is made inside
     * fromAction once both are at hand. Any failure in this chain, whether in loading or in
     * tracking, is turned into completion, so the caller sees only the removal's result.
     */
    private fun track(messageId: MessageId): Completable =
        trackingHelper.getChatMeta(messageId.chatId)
            .flatMapCompletable { chatMeta ->
                chatRepository.getMessageById(messageId).flatMapCompletable { message ->
                    Completable.fromAction {
                        // With no attachment the type is null and all three content flags are
                        // false; otherwise at most one of them is true.
                        val type = message.attachment?.usageType
                        // Body length and link count come from the inner text, where an absent
                        // text gives 0 and an empty link list. mentionCount is always 0, and tags
                        // come from the HTML body, empty when there is no body.
                        chatAnalytics.trackChatMessageTranslationHidden(
                            isMessageSender = message.senderUserId == preferences.userId,
                            isGroupChat = messageId.chatId is ChatId.GroupChatId,
                            isMuted = chatMeta.isMuted,
                            isAdmin = chatMeta.isAdmin,
                            bodyLength = message.getInnerText()?.length ?: 0,
                            containsFile = type == FileUsageType.ATTACHMENT_FILE,
                            containsImage = type == FileUsageType.ATTACHMENT_IMAGE,
                            containsVoiceRecording = type == FileUsageType.VOICE_RECORDING,
                            linkCount = LinkUtils.parseLinks(message.getInnerText() ?: "").size,
                            mentionCount = 0,
                            targetLanguage = languageUtils.getTranslationTargetLanguage(),
                            tags = message.body?.getHtmlTags() ?: emptySet(),
                        )
                    }
                }
            }
            .onErrorComplete()

    data class Params(val messageId: MessageId)
}
