package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.dbmodels.getInnerText
import ch.beekeeper.features.chat.data.models.MessageId
import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository
import ch.beekeeper.features.chat.data.services.exceptions.ConsentRequiredException
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.LanguageUtils
import ch.beekeeper.sdk.core.utils.LinkUtils
import ch.beekeeper.sdk.core.utils.extensions.onSpecificErrorResumeNext
import ch.beekeeper.sdk.ui.dialogs.configs.AlertDialogConfig
import ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig
import ch.beekeeper.sdk.ui.utils.html.getHtmlTags
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase

import io.reactivex.Completable
import io.reactivex.Maybe

import javax.inject.Inject

class TranslateMessageUseCase @Inject constructor(
    private val messageTranslationRepository: MessageTranslationRepository,
    private val preferences: UserPreferences,
    private val chatRepository: ChatRepository,
    private val trackingHelper: TrackingHelper,
    private val chatAnalytics: ChatAnalytics,
    private val translationUtils: LanguageUtils
) : ParamsUseCase<TranslateMessageUseCase.Params, Maybe<DialogConfig>>() {

    companion object {
        const val DIALOG_ID = "translations_consent"
    }

    private fun getCurrentUserId() = preferences.userId

    /**
     * An empty body is stored first, then replaced by the fetched translation, then the
     * translation is tracked. Because toMaybe wraps a Completable, success emits nothing. The
     * Maybe emits a dialog only when consent is required.
     */
    override fun buildUseCase(params: Params): Maybe<DialogConfig> =
        messageTranslationRepository
            .storeMessageTranslation(params.messageId, body = "")
            .andThen(
                messageTranslationRepository
                    .fetchMessageTranslation(params.messageId)
                    .flatMapCompletable { translationDTO ->
                        messageTranslationRepository.storeMessageTranslation(
                            params.messageId,
                            translationDTO.translatedBody
                        )
                    }
            )
            .andThen(track(params))
            .toMaybe()
            .onErrorResumeNext { error ->
                messageTranslationRepository.removeMessageTranslation(params.messageId).andThen(Maybe.error(error))
            }
            .onSpecificErrorResumeNext(ConsentRequiredException::class.java) {
                // The stored translation has already been removed by the handler above, so the
                // consent dialog starts from a state with no translation.
                Maybe.just(createConsentDialog(params))
            }

    /**
     * onErrorComplete swallows analytics failures, so a tracking error never undoes or fails a
     * translation that was stored.
     */
    private fun track(params: Params): Completable {

        return trackingHelper.getChatMeta(params.messageId.chatId)
            .flatMapCompletable { chatMeta ->
                chatRepository.getMessageById(params.messageId)
                    .flatMapCompletable {
                        Completable.fromAction {
                            val type = it.attachment?.usageType
                            // A missing inner text counts as length 0 and is parsed as an empty
                            // string, giving urlCount 0. A missing body gives no HTML tags.
                            chatAnalytics.trackChatMessageTranslated(
                                isOwn = it.senderUserId == getCurrentUserId(),
                                isGroup = params.messageId.chatId is ChatId.GroupChatId,
                                isMuted = chatMeta.isMuted,
                                isAdmin = chatMeta.isAdmin,
                                innerTextLength = it.getInnerText()?.length ?: 0,
                                isAttachmentFile = type == FileUsageType.ATTACHMENT_FILE,
                                isAttachmentImage = type == FileUsageType.ATTACHMENT_IMAGE,
                                isVoiceRecording = type == FileUsageType.VOICE_RECORDING,
                                urlCount = LinkUtils.parseLinks(it.getInnerText() ?: "").size,
                                emailCount = 0,
                                sourceLanguage = translationUtils.getTranslationTargetLanguage(),
                                htmlTags = (it.body?.getHtmlTags() ?: emptySet()),
                            )
                        }
                    }
            }
            .onErrorComplete()
    }

    /**
     * The message id is the tag, which ties the consent dialog to the message that triggered it.
     */
    private fun createConsentDialog(params: Params) =
        AlertDialogConfig(
            dialogId = DIALOG_ID,
            message = StringResLocalizable(R.string.dialog_body_translation_consent),
            negativeButtonLabel = StringResLocalizable(R.string.btn_cancel),
            positiveButtonLabel = StringResLocalizable(R.string.btn_ok),
            title = StringResLocalizable(R.string.dialog_title_translation_consent),
            data = params.messageId
        )

    data class Params(val messageId: MessageId)
}
