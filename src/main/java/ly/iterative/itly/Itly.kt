/*
 * Holds one SDK instance in a process-wide object. load creates or replaces that instance. Each
 * named method builds one event class from its arguments and hands it to track, which forwards it
 * to the SDK with a null user id. Several methods rename inputs on the way: notificationSettings
 * becomes the event's muted flag, containsVoice becomes containsVoiceRecording, formattingType
 * becomes chatsFormattingType and isSender becomes isMessageSender. The shared state is the SDK
 * reference and the loaded flag. Both are written only inside the synchronized load, while track
 * reads the reference without taking the lock.
 */
package ly.iterative.itly

import ly.iterative.itly.jvm.Itly as ItlySdk

/**
 * The tracking plan's entry point on the served SDK. Each method builds its event and tracks it;
 * the SDK adds the context given at load to the event's properties and hands it to every plugin
 * of the load options. Tracking before load fails in the SDK. A second load replaces the first
 * SDK instance, which is shut down.
 */
object Itly {

    /**
     * Volatile so that track, which is not synchronized, sees the instance most recently assigned
     * by load on another thread.
     */
    @Volatile
    private var itly = ItlySdk()
    /**
     * Decides whether a later load must shut down and replace the current instance; it is read and
     * written only inside the synchronized load.
     */
    private var isLoaded = false

    /**
     * Synchronized so that the isLoaded check, the shutdown, the replacement and the new load run
     * as one step with respect to other load calls.
     */
    @Synchronized
    fun load(context: Properties? = Context(), options: Options = Options()) {
        // On a repeat load the old instance is shut down and a fresh one created before loading.
        // For example, ChatAnalyticsTest loads before every test and gets a new instance holding
        // only that test's recorder.
        if (isLoaded) {
            itly.shutdown()
            itly = ItlySdk()
        }
        // context defaults to a new Context and may be null; it and options are passed to the SDK
        // unchanged.
        itly.load(context, options)
        // Set only after the SDK load returns. If a first load throws, the flag stays false and
        // the next load skips the shutdown step.
        isLoaded = true
    }

    /**
     * Common exit for every method below. Passing null as the user id means no per-call user is
     * given.
     */
    fun track(event: Event) {
        itly.track(null, event)
    }

    /**
     * The chat version is the only input; it is passed on unchanged.
     */
    fun navigationBarChatsTabClicked(chatVersion: NavigationBarChatsTabClicked.ChatVersion) {
        track(NavigationBarChatsTabClicked(chatVersion = chatVersion))
    }

    /**
     * Both enum arguments are forwarded unchanged to ChatCreated by name.
     */
    fun chatCreated(chatVersion: ChatCreated.ChatVersion, conversationType: ChatCreated.ConversationType) {
        track(ChatCreated(chatVersion = chatVersion, conversationType = conversationType))
    }

    /**
     * notificationSettings is sent as the event's muted flag and isAdmin as admin. Callers pass
     * true when the chat's notifications are muted, not when notifications are on.
     */
    fun chatOpened(
        chatVersion: ChatOpened.ChatVersion,
        conversationType: String,
        notificationSettings: Boolean,
        unreadMessages: Boolean,
        isAdmin: Boolean,
        fromArchive: Boolean,
    ) {
        track(
            ChatOpened(
                admin = isAdmin,
                chatVersion = chatVersion,
                conversationType = conversationType,
                fromArchive = fromArchive,
                muted = notificationSettings,
                unreadMessages = unreadMessages,
            )
        )
    }

    /**
     * isAdmin comes last here but is the event's first argument; named arguments keep the two
     * orders aligned.
     */
    fun chatInfoWindowOpened(
        chatVersion: ChatInfoWindowOpened.ChatVersion,
        openedFrom: ChatInfoWindowOpened.OpenedFrom,
        isAdmin: Boolean,
    ) {
        track(ChatInfoWindowOpened(admin = isAdmin, chatVersion = chatVersion, openedFrom = openedFrom))
    }

    /**
     * Both inputs are the event's own enums, passed through unchanged.
     */
    fun chatArchived(chatVersion: ChatArchived.ChatVersion, triggeredFrom: ChatArchived.TriggeredFrom) {
        track(ChatArchived(chatVersion = chatVersion, triggeredFrom = triggeredFrom))
    }

    /**
     * The twelve inputs map one to one onto ChatMessageSent. The only differences are names:
     * formattingType, containsVoice and notificationSettings become chatsFormattingType,
     * containsVoiceRecording and muted.
     */
    fun chatMessageSent(
        isAdmin: Boolean,
        bodyLength: Int,
        chatsFormattingAdded: ChatMessageSent.ChatsFormattingAdded,
        formattingType: Array<String>,
        chatVersion: ChatMessageSent.ChatVersion,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoice: Boolean,
        conversationType: String,
        linkCount: Int,
        mentionCount: Int,
        notificationSettings: Boolean,
    ) {
        track(
            ChatMessageSent(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                chatVersion = chatVersion,
                containsFile = containsFile,
                containsImage = containsImage,
                containsVoiceRecording = containsVoice,
                conversationType = conversationType,
                linkCount = linkCount,
                mentionCount = mentionCount,
                muted = notificationSettings,
            )
        )
    }

    /**
     * Takes the same message fields as chatMessageSent, plus openMethod and isSender, which
     * becomes isMessageSender. The parameter order differs from the sent variant, so positional
     * calls do not carry over between the two.
     */
    fun chatMessageContextMenuOpened(
        openMethod: ChatMessageContextMenuOpened.OpenMethod,
        isSender: Boolean,
        chatsFormattingAdded: ChatMessageContextMenuOpened.ChatsFormattingAdded,
        formattingType: Array<String>,
        chatVersion: ChatMessageContextMenuOpened.ChatVersion,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoice: Boolean,
        conversationType: String,
        isAdmin: Boolean,
        bodyLength: Int,
        linkCount: Int,
        mentionCount: Int,
        notificationSettings: Boolean,
    ) {
        track(
            ChatMessageContextMenuOpened(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                chatVersion = chatVersion,
                containsFile = containsFile,
                containsImage = containsImage,
                containsVoiceRecording = containsVoice,
                conversationType = conversationType,
                isMessageSender = isSender,
                linkCount = linkCount,
                mentionCount = mentionCount,
                muted = notificationSettings,
                openMethod = openMethod,
            )
        )
    }

    /**
     * Takes the same inputs and makes the same renames as chatMessageSent, but reports them under
     * the receipts-opened event.
     */
    fun chatMessageMessageReceiptsOpened(
        isAdmin: Boolean,
        bodyLength: Int,
        chatsFormattingAdded: ChatMessageMessageReceiptsOpened.ChatsFormattingAdded,
        formattingType: Array<String>,
        chatVersion: ChatMessageMessageReceiptsOpened.ChatVersion,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoice: Boolean,
        conversationType: String,
        linkCount: Int,
        mentionCount: Int,
        notificationSettings: Boolean,
    ) {
        track(
            ChatMessageMessageReceiptsOpened(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                chatVersion = chatVersion,
                containsFile = containsFile,
                containsImage = containsImage,
                containsVoiceRecording = containsVoice,
                conversationType = conversationType,
                linkCount = linkCount,
                mentionCount = mentionCount,
                muted = notificationSettings,
            )
        )
    }

    /**
     * ageMins is a whole-minute count computed by the caller. In ChatAnalyticsTest an age of 179
     * seconds arrives here as 2.
     */
    fun chatMessageDeleted(
        isAdmin: Boolean,
        ageMins: Int,
        bodyLength: Int,
        chatsFormattingAdded: ChatMessageDeleted.ChatsFormattingAdded,
        formattingType: Array<String>,
        chatVersion: ChatMessageDeleted.ChatVersion,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoice: Boolean,
        conversationType: String,
        linkCount: Int,
        mentionCount: Int,
        notificationSettings: Boolean,
    ) {
        track(
            ChatMessageDeleted(
                admin = isAdmin,
                ageMins = ageMins,
                bodyLength = bodyLength,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                chatVersion = chatVersion,
                containsFile = containsFile,
                containsImage = containsImage,
                containsVoiceRecording = containsVoice,
                conversationType = conversationType,
                linkCount = linkCount,
                mentionCount = mentionCount,
                muted = notificationSettings,
            )
        )
    }

    /**
     * Adds isSender and targetLanguage to the shared message fields; the language goes through as
     * a plain string such as "de".
     */
    fun chatMessageTranslated(
        isAdmin: Boolean,
        bodyLength: Int,
        chatsFormattingAdded: ChatMessageTranslated.ChatsFormattingAdded,
        formattingType: Array<String>,
        chatVersion: ChatMessageTranslated.ChatVersion,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoice: Boolean,
        conversationType: String,
        isSender: Boolean,
        linkCount: Int,
        mentionCount: Int,
        notificationSettings: Boolean,
        targetLanguage: String,
    ) {
        track(
            ChatMessageTranslated(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                chatVersion = chatVersion,
                containsFile = containsFile,
                containsImage = containsImage,
                containsVoiceRecording = containsVoice,
                conversationType = conversationType,
                isMessageSender = isSender,
                linkCount = linkCount,
                mentionCount = mentionCount,
                muted = notificationSettings,
                targetLanguage = targetLanguage,
            )
        )
    }

    /**
     * Takes the same inputs as chatMessageTranslated and reports them under the translation-hidden
     * event.
     */
    fun chatMessageTranslationHidden(
        isAdmin: Boolean,
        bodyLength: Int,
        chatsFormattingAdded: ChatMessageTranslationHidden.ChatsFormattingAdded,
        formattingType: Array<String>,
        chatVersion: ChatMessageTranslationHidden.ChatVersion,
        containsFile: Boolean,
        containsImage: Boolean,
        containsVoice: Boolean,
        conversationType: String,
        isSender: Boolean,
        linkCount: Int,
        mentionCount: Int,
        notificationSettings: Boolean,
        targetLanguage: String,
    ) {
        track(
            ChatMessageTranslationHidden(
                admin = isAdmin,
                bodyLength = bodyLength,
                chatsFormattingAdded = chatsFormattingAdded,
                chatsFormattingType = formattingType,
                chatVersion = chatVersion,
                containsFile = containsFile,
                containsImage = containsImage,
                containsVoiceRecording = containsVoice,
                conversationType = conversationType,
                isMessageSender = isSender,
                linkCount = linkCount,
                mentionCount = mentionCount,
                muted = notificationSettings,
                targetLanguage = targetLanguage,
            )
        )
    }
}
