package ch.beekeeper.features.chat.dagger.components.subcomponents

import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationFragment
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.SendPhotoConfirmationFragment
import dagger.Subcomponent

/**
 * Injects the chat feature's fragments.
 */
@Subcomponent
interface ChatFragmentSubcomponent {

    fun inject(fragment: SendFilesConfirmationFragment)

    fun inject(fragment: SendPhotoConfirmationFragment)
}
