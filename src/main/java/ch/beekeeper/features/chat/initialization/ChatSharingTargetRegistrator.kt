package ch.beekeeper.features.chat.initialization

import android.content.Context
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.ui.sharing.SharingActivity
import ch.beekeeper.sdk.ui.sharing.SharingTarget
import ch.beekeeper.sdk.ui.sharing.SharingTargetProvider
import javax.inject.Inject

/**
 * Registers the chats as a place content shared from other apps can go: the chat picker.
 */
class ChatSharingTargetRegistrator {

    @Inject
    lateinit var sharingTargetProvider: SharingTargetProvider

    fun register(context: Context) {
        sharingTargetProvider.register(
            SharingTarget(TARGET_ID, context.getString(R.string.title_share_into_chat), SharingActivity::class.java),
        )
    }

    private companion object {
        const val TARGET_ID = "chats"
    }
}
