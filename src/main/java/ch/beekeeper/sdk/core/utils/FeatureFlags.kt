/*
 * Maps each feature question to a key in the tenant configuration's features map and answers it
 * through isEnabled. The configuration comes from UserPreferences, so a newly stored configuration
 * applies on the next call.
 */
package ch.beekeeper.sdk.core.utils

import ch.beekeeper.sdk.core.preferences.UserPreferences
import javax.inject.Inject

/**
 * The features the tenant has switched on, read from the stored tenant configuration each time.
 * A flag the configuration does not mention is on.
 */
class FeatureFlags @Inject constructor(private val userPreferences: UserPreferences) {

    val isExternalSearchEnabled: Boolean
        get() = isEnabled(EXTERNAL_SEARCH)

    fun canDeleteMessages(): Boolean = isEnabled(CHAT_DELETE_MESSAGES)

    fun areChatMessageReceiptsEnabled(): Boolean = isEnabled(CHAT_MESSAGE_RECEIPTS)

    fun isInlineTranslationForChatsEnabled(): Boolean = isEnabled(CHAT_INLINE_TRANSLATION)

    fun canCreateTaskFromChatMessage(): Boolean = isEnabled(CHAT_CREATE_TASK)

    fun canCreateGroupChats(): Boolean = isEnabled(CHAT_CREATE_GROUP)

    fun canShareContent(): Boolean = isEnabled(SHARE_CONTENT)

    fun shouldShowRichTextInPosts(): Boolean = isEnabled(POSTS_RICH_TEXT)

    fun shouldShowInviteUserInUserDirectory(): Boolean = isEnabled(USER_DIRECTORY_INVITE)

    fun allowsPhotoUpload(): Boolean = isEnabled(PHOTO_UPLOAD)

    /**
     * Either flag is enough. With video_upload false and video_upload_admins true, an admin may
     * upload and a non-admin may not; with video_upload true, everyone may.
     */
    fun canUploadVideos(isAdmin: Boolean): Boolean =
        isEnabled(VIDEO_UPLOAD) || (isAdmin && isEnabled(VIDEO_UPLOAD_ADMINS))

    fun canPostPolls(): Boolean = isEnabled(POLLS)

    /**
     * Each call parses the stored JSON again. A missing features map or key gives true; only an
     * explicit false turns a feature off.
     */
    private fun isEnabled(name: String): Boolean =
        userPreferences.tenantConfig.features?.get(name) ?: true

    /**
     * These strings are the keys in the tenant configuration's features map.
     */
    companion object {
        const val EXTERNAL_SEARCH = "external_search"
        const val CHAT_DELETE_MESSAGES = "chat_delete_messages"
        const val CHAT_MESSAGE_RECEIPTS = "chat_message_receipts"
        const val CHAT_INLINE_TRANSLATION = "chat_inline_translation"
        const val CHAT_CREATE_TASK = "chat_create_task"
        const val CHAT_CREATE_GROUP = "chat_create_group"
        const val SHARE_CONTENT = "share_content"
        const val POSTS_RICH_TEXT = "posts_rich_text"
        const val USER_DIRECTORY_INVITE = "user_directory_invite"
        const val PHOTO_UPLOAD = "photo_upload"
        const val VIDEO_UPLOAD = "video_upload"
        const val VIDEO_UPLOAD_ADMINS = "video_upload_admins"
        const val POLLS = "polls"
    }
}
