package ch.beekeeper.features.chat.dagger.components.subcomponents

import ch.beekeeper.features.chat.ui.messageinfo.MessageInfoFragment
import dagger.Subcomponent

/**
 * Injects the chat feature's fragments.
 */
@Subcomponent
interface ChatFragmentSubcomponent {

    fun inject(fragment: MessageInfoFragment)
}
