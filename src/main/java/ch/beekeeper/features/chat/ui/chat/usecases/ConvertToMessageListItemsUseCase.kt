package ch.beekeeper.features.chat.ui.chat.usecases

import android.net.Uri
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.data.dbmodels.ChatMessage
import ch.beekeeper.features.chat.data.dbmodels.isSupported
import ch.beekeeper.features.chat.data.models.Reply
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem
import ch.beekeeper.features.chat.ui.chat.models.MessageListItem.RegularMessage.ReceivedMessage.Avatar
import ch.beekeeper.features.chat.ui.chat.models.MessageSpacing
import ch.beekeeper.features.chat.ui.chat.models.MessageTranslation
import ch.beekeeper.features.chat.ui.chat.models.RepliedMessage
import ch.beekeeper.features.chat.ui.chat.viewmodels.getMessageReceiptState
import ch.beekeeper.features.chat.ui.chat.viewmodels.toFileAttachment
import ch.beekeeper.features.chat.ui.chat.viewmodels.toLocalizable
import ch.beekeeper.features.chat.ui.chat.viewmodels.toMedium
import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.extensions.forEachWithPrevAndNext
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachmentStatus
import ch.beekeeper.sdk.ui.domains.profiles.getLocalizableName
import ch.beekeeper.sdk.ui.utils.DateUtils
import ch.beekeeper.sdk.ui.utils.TimestampFormatType
import ch.beekeeper.sdk.ui.utils.extensions.toHtmlLocalizable
import ch.beekeeper.sdk.ui.utils.localization.FormattedTimestampLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import java.util.Date
import javax.inject.Inject
import kotlin.math.abs
import kotlin.time.Duration.Companion.minutes

@Suppress("TooManyFunctions", "detekt:LongParameterList")
class ConvertToMessageListItemsUseCase @Inject constructor(
    private val featureFlags: FeatureFlags,
    private val preferences: UserPreferences,
) : ParamsUseCase<ConvertToMessageListItemsUseCase.Params, List<MessageListItem>>() {

    private val currentUserId: String
        get() = preferences.userId

    data class Params(
        val messages: List<ChatMessage>,
        val stableIdLookup: (ChatMessage) -> String,
        val fileDownloads: Map<Uri, FileAttachmentStatus>,
        val translations: Map<String, MessageTranslation>,
        val profileLookup: (String) -> SimpleProfileRealmModel?,
        val messageLookup: (String) -> ChatMessage?,
        val includeSenderName: Boolean,
        val selectedMessagesStableIds: Set<String>,
        val lastReadMessageStanzaId: String?,
    )

    override fun buildUseCase(params: Params): List<MessageListItem> {
        val messagesWithTimeIntervals = associateWithTimeIntervals(params.messages)
        val areChatMessageReceiptsEnabled = featureFlags.areChatMessageReceiptsEnabled()
        return toMessageListItems(
            params = params,
            messageToTimeInterval = messagesWithTimeIntervals,
            areChatMessageReceiptsEnabled = areChatMessageReceiptsEnabled,
        )
    }

    /**
     * Maps each message to the date of its containing time interval.
     * A message gets a new interval when it falls outside the current interval's window.
     */
    private fun associateWithTimeIntervals(messages: List<ChatMessage>): Map<ChatMessage, Date?> {
        val result = mutableMapOf<ChatMessage, Date?>()
        var currentIntervalStart: Date? = null

        messages.forEach { message ->
            if (!currentIntervalStart.belongsToTimeInterval(message) && !message.isEvent) {
                currentIntervalStart = message.created
            }
            result[message] = currentIntervalStart
        }

        return result
    }

    private data class MessageWithStableId(
        val stableId: String,
        val message: ChatMessage,
    )

    private fun toMessageListItems(
        params: Params,
        messageToTimeInterval: Map<ChatMessage, Date?>,
        areChatMessageReceiptsEnabled: Boolean,
    ): List<MessageListItem> = buildList {
        val messages = params.messages.map { MessageWithStableId(params.stableIdLookup(it), it) }
        val uniqueMessages = messages
                .distinctBy { it.stableId }

        uniqueMessages.forEachWithPrevAndNext { previousItem, currentItem, nextItem ->
            val previousMessage = previousItem?.message
            val currentMessage = currentItem.message
            val nextMessage = nextItem?.message
            val stableId = currentItem.stableId

            if (params.lastReadMessageStanzaId != null &&
                params.lastReadMessageStanzaId == previousMessage?.stanzaId &&
                currentMessage.senderUserId != currentUserId
            ) {
                add(MessageListItem.UnreadMarker)
            }

            val areMessagesInSameTimeInterval = areMessagesInSameTimeInterval(previousMessage, currentMessage, messageToTimeInterval)

            if (!areMessagesInSameTimeInterval) {
                add(
                    MessageListItem.TimeSeparator(
                        time = currentMessage.created,
                        formattedTime = FormattedTimestampLocalizable(
                            date = currentMessage.created,
                            formatType = TimestampFormatType.SHORT_ALWAYS_SHOW_TIME,
                        ),
                    ),
                )
            }

            add(
                toMessageListItem(
                    message = currentMessage,
                    stableId = currentItem.stableId,
                    fileDownloads = params.fileDownloads,
                    fileDownloadsLocked = !featureFlags.canShareContent(),
                    translation = currentMessage.stanzaId?.let { params.translations[it] },
                    currentUserId = currentUserId,
                    profileLookup = params.profileLookup,
                    messageLookup = params.messageLookup,
                    includeSenderName = params.includeSenderName,
                    showTime = areMessagesInSameTimeInterval && stableId in params.selectedMessagesStableIds,
                    showTip = stableId in params.selectedMessagesStableIds,
                    previousMessage = previousMessage,
                    nextMessage = nextMessage,
                    messageToTimeInterval = messageToTimeInterval,
                    areChatMessageReceiptsEnabled = areChatMessageReceiptsEnabled,
                    lastReadMessageStanzaId = params.lastReadMessageStanzaId,
                ),
            )
        }
    }

    @Suppress("LongMethod")
    private fun toMessageListItem(
        message: ChatMessage,
        stableId: String,
        fileDownloads: Map<Uri, FileAttachmentStatus>,
        fileDownloadsLocked: Boolean,
        translation: MessageTranslation?,
        currentUserId: String,
        profileLookup: (String) -> SimpleProfileRealmModel?,
        messageLookup: (String) -> ChatMessage?,
        includeSenderName: Boolean,
        showTime: Boolean,
        showTip: Boolean,
        previousMessage: ChatMessage?,
        nextMessage: ChatMessage?,
        messageToTimeInterval: Map<ChatMessage, Date?>,
        areChatMessageReceiptsEnabled: Boolean,
        lastReadMessageStanzaId: String?,
    ): MessageListItem {
        val eventMessage = message.eventMessage

        if (eventMessage != null) {
            return MessageListItem.EventMessage(
                stableId = stableId,
                messageId = message.id,
                body = eventMessage.toLocalizable(profileLookup),
            )
        }

        val messageBody = getMessageBody(
            message = message,
            currentUserId = currentUserId,
            profileLookup = profileLookup,
            translation = translation,
        )
        val translationLabel =
            if (message.isDeleted) {
                null
            } else {
                getTranslationLabel(translation)
            }
        val repliedMessage = getRepliedMessage(
            reply = message.reply,
            messageLookup = messageLookup,
            profileLookup = profileLookup,
        )

        return if (message.senderUserId == currentUserId) {
            MessageListItem.RegularMessage.SentMessage(
                stableId = stableId,
                messageId = message.id,
                body = messageBody,
                medium = message.attachment?.toMedium(),
                fileAttachment = message.attachment?.toFileAttachment(fileDownloads, fileDownloadsLocked),
                repliedMessage = repliedMessage,
                isDeleted = message.isDeleted,
                isUnsupported = message.isDeleted || !message.isSupported(),
                time = message.created,
                showTime = showTime,
                formattedTime = FormattedTimestampLocalizable(
                    date = message.created,
                    formatType = TimestampFormatType.SHORT_ALWAYS_SHOW_TIME,
                ),
                showTip = showTip,
                tip = StringResLocalizable(ch.beekeeper.features.chat.R.string.label_long_press_to_see_options),
                topSpacing = getMessageSpacing(
                    previousMessage,
                    message,
                    lastReadMessageStanzaId,
                    messageToTimeInterval,
                ),
                bottomSpacing = getMessageSpacing(
                    message,
                    nextMessage,
                    lastReadMessageStanzaId,
                    messageToTimeInterval,
                ),
                translationLabel = translationLabel,
                messageReceiptState = getMessageReceiptState(
                    receiptState = message.receiptState.takeIf { message.isSent },
                    isFailed = message.isFailed,
                    areChatMessageReceiptsEnabled = areChatMessageReceiptsEnabled,
                    isDeleted = message.isDeleted,
                ),
            )
        } else {
            val shouldShowAvatar = shouldShowAvatar(
                currentMessage = message,
                nextMessage = nextMessage,
                lastReadMessageStanzaId = lastReadMessageStanzaId,
                messageToTimeInterval = messageToTimeInterval,
            )

            MessageListItem.RegularMessage.ReceivedMessage(
                stableId = stableId,
                messageId = message.id,
                body = messageBody,
                medium = message.attachment?.toMedium(),
                fileAttachment = message.attachment?.toFileAttachment(fileDownloads, fileDownloadsLocked),
                repliedMessage = repliedMessage,
                isDeleted = message.isDeleted,
                isUnsupported = message.isDeleted || !message.isSupported(),
                time = message.created,
                showTime = showTime,
                formattedTime = FormattedTimestampLocalizable(
                    date = message.created,
                    formatType = TimestampFormatType.SHORT_ALWAYS_SHOW_TIME,
                ),
                showTip = showTip,
                tip = StringResLocalizable(ch.beekeeper.features.chat.R.string.label_long_press_to_see_options),
                topSpacing = getMessageSpacing(
                    previousMessage,
                    message,
                    lastReadMessageStanzaId,
                    messageToTimeInterval,
                ),
                bottomSpacing = getMessageSpacing(
                    message,
                    nextMessage,
                    lastReadMessageStanzaId,
                    messageToTimeInterval,
                ),
                translationLabel = translationLabel,
                sender = if (includeSenderName) {
                    getSenderName(
                        previousMessage = previousMessage,
                        currentMessage = message,
                        lastReadMessageStanzaId = lastReadMessageStanzaId,
                        profileLookup = profileLookup,
                        messageToTimeInterval = messageToTimeInterval,
                    )
                } else {
                    null
                },
                avatar = if (shouldShowAvatar) {
                    getAvatar(
                        currentMessage = message,
                        profileLookup = profileLookup,
                    )
                } else {
                    null
                },
                showAvatar = shouldShowAvatar,
            )
        }
    }

    private fun getMessageBody(
        message: ChatMessage,
        currentUserId: String,
        profileLookup: (String) -> SimpleProfileRealmModel?,
        translation: MessageTranslation?,
    ): Localizable {
        return if (message.isDeleted) {
            if (message.senderUserId == currentUserId) {
                StringResLocalizable(ch.beekeeper.features.chat.R.string.chat_event_message_deleted_by_you)
            } else {
                StringResLocalizable(
                    ch.beekeeper.features.chat.R.string.chat_event_message_deleted_by_other,
                    profileLookup(message.senderUserId ?: "").getLocalizableName(),
                )
            }
        } else if (!message.isSupported()) {
            StringResLocalizable(ch.beekeeper.features.chat.R.string.chat_message_unsupported_message)
        } else if (translation is MessageTranslation.Translated) {
            translation.body.toHtmlLocalizable()
        } else {
            message.body.orEmpty().toHtmlLocalizable()
        }
    }

    companion object {
        /** The length of the time intervals that messages are grouped into. */
        private val GROUP_TIME_INTERVAL = 5.minutes

        /** The minimum interval between messages to consider them as having a time gap. */
        private val TIME_GAP_BETWEEN_MESSAGES = 5.minutes

        private fun Date?.belongsToTimeInterval(message: ChatMessage): Boolean =
            if (this == null) false
            else DateUtils.isWithinSameTimeInterval(this, message.created, GROUP_TIME_INTERVAL)

        /**
         * Two messages land in the same interval only when their
         * interval timestamps match -- the timestamps uniquely name the interval.
         */
        private fun areMessagesInSameTimeInterval(
            firstMessage: ChatMessage?,
            secondMessage: ChatMessage?,
            messageToTimeInterval: Map<ChatMessage, Date?>,
        ): Boolean = messageToTimeInterval[firstMessage] == messageToTimeInterval[secondMessage]

        private fun areMessagesInSameGroup(
            firstMessage: ChatMessage?,
            secondMessage: ChatMessage?,
            lastReadMessageStanzaId: String?,
            messageToTimeInterval: Map<ChatMessage, Date?>,
        ): Boolean = firstMessage != null &&
            secondMessage != null &&
            firstMessage.stanzaId != lastReadMessageStanzaId &&
            areMessagesInSameTimeInterval(firstMessage, secondMessage, messageToTimeInterval) &&
            !firstMessage.isEvent &&
            !secondMessage.isEvent &&
            firstMessage.isSameUser(secondMessage)

        private fun ChatMessage.isSameUser(otherMessage: ChatMessage) = senderUserId == otherMessage.senderUserId

        private fun getSenderName(
            previousMessage: ChatMessage?,
            currentMessage: ChatMessage,
            lastReadMessageStanzaId: String?,
            profileLookup: (String) -> SimpleProfileRealmModel?,
            messageToTimeInterval: Map<ChatMessage, Date?>,
        ): Localizable? =
            if (areMessagesInSameGroup(
                    firstMessage = previousMessage,
                    secondMessage = currentMessage,
                    lastReadMessageStanzaId = lastReadMessageStanzaId,
                    messageToTimeInterval = messageToTimeInterval,
                )
            ) {
                null
            } else {
                currentMessage.senderUserId?.let { userId ->
                    val profile = profileLookup(userId)
                    val name = profile.getLocalizableName()

                    if (profile?.isSuspended == true) {
                        StringResLocalizable(
                            R.string.suspended_user_name_pattern,
                            name,
                            StringResLocalizable(R.string.suspended_user_subtitle),
                        )
                    } else {
                        name
                    }
                }
            }

        private fun shouldShowAvatar(
            currentMessage: ChatMessage,
            nextMessage: ChatMessage?,
            lastReadMessageStanzaId: String?,
            messageToTimeInterval: Map<ChatMessage, Date?>,
        ): Boolean =
            !areMessagesInSameGroup(
                firstMessage = currentMessage,
                secondMessage = nextMessage,
                lastReadMessageStanzaId = lastReadMessageStanzaId,
                messageToTimeInterval = messageToTimeInterval,
            )

        private fun getAvatar(
            currentMessage: ChatMessage,
            profileLookup: (String) -> SimpleProfileRealmModel?,
        ): Avatar =
            currentMessage.senderUserId
                ?.let { profileLookup(it) }
                .let {
                    Avatar(
                        avatarUrl = it?.avatarUrl,
                        isSuspended = it?.isSuspended ?: false,
                        isDeleted = it?.isDeleted ?: false,
                    )
                }

        private fun getMessageSpacing(
            message: ChatMessage?,
            otherMessage: ChatMessage?,
            lastReadMessageStanzaId: String?,
            messageToTimeInterval: Map<ChatMessage, Date?>,
        ): MessageSpacing =
            if (areMessagesInSameGroup(
                    firstMessage = message,
                    secondMessage = otherMessage,
                    lastReadMessageStanzaId = lastReadMessageStanzaId,
                    messageToTimeInterval = messageToTimeInterval,
                )
            ) {
                if (isThereATimeGap(message, otherMessage)) {
                    MessageSpacing.SAME_GROUP_LARGE_TIME_GAP
                } else {
                    MessageSpacing.SAME_GROUP_SMALL_TIME_GAP
                }
            } else {
                MessageSpacing.DIFFERENT_GROUPS
            }

        private fun isThereATimeGap(
            message: ChatMessage?,
            otherMessage: ChatMessage?,
        ): Boolean {
            val messageTimestamp = message?.created?.time ?: return false
            val otherMessageTimestamp = otherMessage?.created?.time ?: return false
            return abs(messageTimestamp - otherMessageTimestamp) > TIME_GAP_BETWEEN_MESSAGES.inWholeMilliseconds
        }

        private fun getTranslationLabel(translation: MessageTranslation?): StringResLocalizable? =
            when (translation) {
                is MessageTranslation.InProgress ->
                    StringResLocalizable(ch.beekeeper.features.chat.R.string.label_translation_in_progress)
                is MessageTranslation.Translated ->
                    StringResLocalizable(ch.beekeeper.features.chat.R.string.label_translated)
                null -> null
            }

        private fun getRepliedMessage(
            reply: Reply?,
            messageLookup: (String) -> ChatMessage?,
            profileLookup: (String) -> SimpleProfileRealmModel?,
        ): RepliedMessage? =
            reply?.let {
                messageLookup(reply.stanzaId)
                    ?.let { message ->
                        message.senderUserId?.let { profileLookup(it) }
                            ?.let { profile ->
                                RepliedMessage.Message(
                                    senderName = profile.getLocalizableName(),
                                    body = getRepliedMessageBody(message),
                                    medium = message.attachment?.toMedium(),
                                    fileAttachment = message.attachment?.toFileAttachment(),
                                )
                            }
                            ?: RepliedMessage.Loading
                    }
                    ?: RepliedMessage.Loading
            }

        private fun getRepliedMessageBody(message: ChatMessage): Localizable =
            when {
                message.isDeleted ->
                    StringResLocalizable(ch.beekeeper.features.chat.R.string.chat_reply_placeholder_deleted_message)
                !message.isSupported() ->
                    StringResLocalizable(ch.beekeeper.features.chat.R.string.chat_message_unsupported_message)
                else -> message.body.orEmpty().toHtmlLocalizable()
            }
    }
}
