package ch.beekeeper.features.chat.dagger.components.subcomponents

import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationActivity
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.SendPhotoConfirmationActivity
import dagger.Subcomponent

/**
 * Injects the chat feature's activities.
 */
@Subcomponent
interface ChatActivitySubcomponent {

    fun inject(activity: SendFilesConfirmationActivity)

    fun inject(activity: SendPhotoConfirmationActivity)
}
