/*
 * Turns chat UI events into Itly analytics calls, with one tracking method per event, and every
 * method stamps its event with the REPLATFORMED chat version. Callers pass plain flags and counts.
 * Each method maps these onto the enum types of its own event. Two private companion helpers are
 * shared by the message events: one turns the group flag into a conversation-type string, and the
 * other turns a set of HTML formatting tags into a deduplicated array of formatting names. The
 * class holds no state, so its methods can be called in any order.
 */
package ch.beekeeper.features.chat.analytics

import ch.beekeeper.features.chat.dagger.scopes.ChatScope
import ch.beekeeper.sdk.ui.utils.html.HtmlTag
import javax.inject.Inject
import kotlin.time.Duration
import ly.iterative.itly.ChatArchived
import ly.iterative.itly.ChatCreated
import ly.iterative.itly.ChatInfoWindowOpened
import ly.iterative.itly.ChatMessageContextMenuOpened
import ly.iterative.itly.ChatMessageDeleted
import ly.iterative.itly.ChatMessageMessageReceiptsOpened
import ly.iterative.itly.ChatMessageSent
import ly.iterative.itly.ChatMessageTranslated
import ly.iterative.itly.ChatMessageTranslationHidden
import ly.iterative.itly.ChatOpened
import ly.iterative.itly.Itly
import ly.iterative.itly.NavigationBarChatsTabClicked

@ChatScope
class ChatAnalytics @Inject constructor() {

    /**
     * Reports only the chat version; the tab click carries no other data.
     */
    fun trackChatsTabClicked() {
        Itly.navigationBarChatsTabClicked(
            chatVersion = NavigationBarChatsTabClicked.ChatVersion.REPLATFORMED,
        )
    }

    /**
     * Unlike the message events, this one uses the ChatCreated enum for the conversation type
     * instead of the shared string helper: group maps to GROUP, anything else to ONE_ON_ONE.
     */
    fun trackChatCreated(isGroupChat: Boolean) {
        Itly.chatCreated(
            chatVersion = ChatCreated.ChatVersion.REPLATFORMED,
            conversationType = if (isGroupChat) {
                ChatCreated.ConversationType.GROUP
            } else {
                ChatCreated.ConversationType.ONE_ON_ONE
            },
        )
    }

    /**
     * Several flags go to fields with different names: isMuted becomes notificationSettings,
     * isUnread becomes unreadMessages and isArchived becomes fromArchive. The values pass through
     * unchanged, so notificationSettings carries the muted flag as given.
     */
    fun trackChatOpened(
        isGroupChat: Boolean,
        isMuted: Boolean,
        isAdmin: Boolean,
        isArchived: Boolean,
        isUnread: Boolean,
    ) {
        Itly.chatOpened(
            chatVersion = ChatOpened.ChatVersion.REPLATFORMED,
            conversationType = getConversationType(isGroupChat),
            notificationSettings = isMuted,
            unreadMessages = isUnread,
            isAdmin = isAdmin,
            fromArchive = isArchived,
        )
    }

    /**
     * openedFrom is fixed to CHAT_NAME, so every call reports that origin whatever the caller's
     * entry point.
     */
    fun trackChatInfoWindowOpened(isAdmin: Boolean) {
        Itly.chatInfoWindowOpened(
            chatVersion = ChatInfoWindowOpened.ChatVersion.REPLATFORMED,
            openedFrom = ChatInfoWindowOpened.OpenedFrom.CHAT_NAME,
            isAdmin = isAdmin,
        )
    }

    /**
     * The message events below share this parameter shape. Counts and content flags pass through
     * unchanged, and tags drive two fields: a PLAIN or RICH summary and the list of formatting
     * names.
     */
    fun trackChatMessageSent(
        isGroupChat: Boolean,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        mentionCount: Int,
        tags: Set<HtmlTag>,
    ) {
        // An empty tag set yields PLAIN with an empty formattingType array, while a single Bold
        // tag yields RICH with ["bold"].
        Itly.chatMessageSent(
            isAdmin = isAdmin,
            bodyLength = bodyLength,
            chatsFormattingAdded = if (tags.isEmpty()) {
                ChatMessageSent.ChatsFormattingAdded.PLAIN
            } else {
                ChatMessageSent.ChatsFormattingAdded.RICH
            },
            formattingType = getFormattingType(tags),
            chatVersion = ChatMessageSent.ChatVersion.REPLATFORMED,
            containsFile = containsFile,
            containsImage = containsImage,
            containsVoice = containsVoiceRecording,
            conversationType = getConversationType(isGroupChat),
            linkCount = linkCount,
            mentionCount = mentionCount,
            notificationSettings = isMuted,
        )
    }

    /**
     * The caller picks the trigger value straight from the ChatArchived enum; this method adds
     * only the chat version.
     */
    fun trackChatArchived(triggeredFrom: ChatArchived.TriggeredFrom) {
        Itly.chatArchived(
            chatVersion = ChatArchived.ChatVersion.REPLATFORMED,
            triggeredFrom = triggeredFrom,
        )
    }

    /**
     * openMethod is fixed to LONG_PRESS. isMessageSender is reported as isSender, a field that the
     * sent, receipts and deleted events don't send.
     */
    fun trackChatMessageContextMenuOpened(
        isMessageSender: Boolean,
        isGroupChat: Boolean,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        mentionCount: Int,
        tags: Set<HtmlTag>,
    ) {
        Itly.chatMessageContextMenuOpened(
            openMethod = ChatMessageContextMenuOpened.OpenMethod.LONG_PRESS,
            isSender = isMessageSender,
            chatsFormattingAdded = if (tags.isEmpty()) {
                ChatMessageContextMenuOpened.ChatsFormattingAdded.PLAIN
            } else {
                ChatMessageContextMenuOpened.ChatsFormattingAdded.RICH
            },
            formattingType = getFormattingType(tags),
            chatVersion = ChatMessageContextMenuOpened.ChatVersion.REPLATFORMED,
            containsFile = containsFile,
            containsImage = containsImage,
            containsVoice = containsVoiceRecording,
            conversationType = getConversationType(isGroupChat),
            isAdmin = isAdmin,
            bodyLength = bodyLength,
            linkCount = linkCount,
            mentionCount = mentionCount,
            notificationSettings = isMuted,
        )
    }

    /**
     * Uses the same mapping as trackChatMessageSent and sends no sender flag.
     */
    fun trackChatMessageMessageReceiptsOpened(
        isGroupChat: Boolean,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        mentionCount: Int,
        tags: Set<HtmlTag>,
    ) {
        Itly.chatMessageMessageReceiptsOpened(
            isAdmin = isAdmin,
            bodyLength = bodyLength,
            chatsFormattingAdded = if (tags.isEmpty()) {
                ChatMessageMessageReceiptsOpened.ChatsFormattingAdded.PLAIN
            } else {
                ChatMessageMessageReceiptsOpened.ChatsFormattingAdded.RICH
            },
            formattingType = getFormattingType(tags),
            chatVersion = ChatMessageMessageReceiptsOpened.ChatVersion.REPLATFORMED,
            containsFile = containsFile,
            containsImage = containsImage,
            containsVoice = containsVoiceRecording,
            conversationType = getConversationType(isGroupChat),
            linkCount = linkCount,
            mentionCount = mentionCount,
            notificationSettings = isMuted,
        )
    }

    fun trackChatMessageDeleted(
        isGroupChat: Boolean,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        mentionCount: Int,
        age: Duration,
        tags: Set<HtmlTag>,
    ) {
        // ageMins keeps only whole minutes and drops the rest: an age of 119 seconds is reported
        // as 1, and anything under a minute as 0.
        Itly.chatMessageDeleted(
            isAdmin = isAdmin,
            ageMins = age.inWholeMinutes.toInt(),
            bodyLength = bodyLength,
            chatsFormattingAdded = if (tags.isEmpty()) {
                ChatMessageDeleted.ChatsFormattingAdded.PLAIN
            } else {
                ChatMessageDeleted.ChatsFormattingAdded.RICH
            },
            formattingType = getFormattingType(tags),
            chatVersion = ChatMessageDeleted.ChatVersion.REPLATFORMED,
            containsFile = containsFile,
            containsImage = containsImage,
            containsVoice = containsVoiceRecording,
            conversationType = getConversationType(isGroupChat),
            linkCount = linkCount,
            mentionCount = mentionCount,
            notificationSettings = isMuted,
        )
    }

    /**
     * Adds the target language string, passed through as given, plus the sender flag.
     * trackChatMessageTranslationHidden below sends the same fields to its own event.
     */
    fun trackChatMessageTranslated(
        isMessageSender: Boolean,
        isGroupChat: Boolean,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        mentionCount: Int,
        targetLanguage: String,
        tags: Set<HtmlTag>,
    ) {
        Itly.chatMessageTranslated(
            isAdmin = isAdmin,
            bodyLength = bodyLength,
            chatsFormattingAdded = if (tags.isEmpty()) {
                ChatMessageTranslated.ChatsFormattingAdded.PLAIN
            } else {
                ChatMessageTranslated.ChatsFormattingAdded.RICH
            },
            formattingType = getFormattingType(tags),
            chatVersion = ChatMessageTranslated.ChatVersion.REPLATFORMED,
            containsFile = containsFile,
            containsImage = containsImage,
            containsVoice = containsVoiceRecording,
            conversationType = getConversationType(isGroupChat),
            isSender = isMessageSender,
            linkCount = linkCount,
            mentionCount = mentionCount,
            notificationSettings = isMuted,
            targetLanguage = targetLanguage,
        )
    }

    fun trackChatMessageTranslationHidden(
        isMessageSender: Boolean,
        isGroupChat: Boolean,
        isMuted: Boolean,
        isAdmin: Boolean,
        bodyLength: Int,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoiceRecording: Boolean,
        linkCount: Int,
        mentionCount: Int,
        targetLanguage: String,
        tags: Set<HtmlTag>,
    ) {
        Itly.chatMessageTranslationHidden(
            isAdmin = isAdmin,
            bodyLength = bodyLength,
            chatsFormattingAdded = if (tags.isEmpty()) {
                ChatMessageTranslationHidden.ChatsFormattingAdded.PLAIN
            } else {
                ChatMessageTranslationHidden.ChatsFormattingAdded.RICH
            },
            formattingType = getFormattingType(tags),
            chatVersion = ChatMessageTranslationHidden.ChatVersion.REPLATFORMED,
            containsFile = containsFile,
            containsImage = containsImage,
            containsVoice = containsVoiceRecording,
            conversationType = getConversationType(isGroupChat),
            isSender = isMessageSender,
            linkCount = linkCount,
            mentionCount = mentionCount,
            notificationSettings = isMuted,
            targetLanguage = targetLanguage,
        )
    }

    companion object {

        /**
         * These are plain strings instead of event enums, so one helper can fill the
         * conversationType field of several different event types.
         */
        private const val CONVERSATION_TYPE_GROUP = "Group"
        private const val CONVERSATION_TYPE_ONE_ON_ONE = "One-on-One"

        /**
         * Maps each tag by its type to a name, then deduplicates through a set. For example, tags
         * {Bold, Italic, two different Hyperlink tags} give ["bold", "italics", "link"], with link
         * listed once. The array keeps the iteration order of the input set, counting each name at
         * its first occurrence. The when has no else branch, so the compiler requires it to cover
         * every HtmlTag subtype; adding a new subtype breaks the build here until it gets a name.
         */
        private fun getFormattingType(tags: Set<HtmlTag>): Array<String> = tags
            .map {
                when (it) {
                    is HtmlTag.Bold -> "bold"
                    is HtmlTag.Hyperlink -> "link"
                    is HtmlTag.Italic -> "italics"
                    is HtmlTag.Strikethrough -> "strikethrough"
                    is HtmlTag.Underline -> "underlined"
                }
            }
            .toSet()
            .toTypedArray()

        /**
         * true gives "Group" and false gives "One-on-One".
         */
        private fun getConversationType(isGroupChat: Boolean): String = if (isGroupChat) {
            CONVERSATION_TYPE_GROUP
        } else {
            CONVERSATION_TYPE_ONE_ON_ONE
        }
    }
}
