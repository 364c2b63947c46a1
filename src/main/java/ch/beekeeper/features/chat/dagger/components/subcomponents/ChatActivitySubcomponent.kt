package ch.beekeeper.features.chat.dagger.components.subcomponents

import ch.beekeeper.features.chat.ui.messageinfo.MessageInfoActivity
import dagger.Subcomponent

/**
 * Injects the chat feature's activities.
 */
@Subcomponent
interface ChatActivitySubcomponent {

    fun inject(activity: MessageInfoActivity)
}
