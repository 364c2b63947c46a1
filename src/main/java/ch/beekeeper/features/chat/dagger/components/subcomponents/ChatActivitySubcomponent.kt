/*
 * Members-injection entry points for the chat feature's activities; each overload fills the
 * @Inject members of exactly the type it names.
 */
package ch.beekeeper.features.chat.dagger.components.subcomponents

import ch.beekeeper.features.chat.ui.chat.ChatActivity
import ch.beekeeper.features.chat.ui.chatdetails.AddChatMemberActivity
import ch.beekeeper.features.chat.ui.chatdetails.ChatDetailsActivity
import ch.beekeeper.features.chat.ui.chatdetails.EditGroupChatDescriptionActivity
import ch.beekeeper.features.chat.ui.creation.ChatCreationActivity
import ch.beekeeper.features.chat.ui.groupcreation.GroupChatCreationActivity
import ch.beekeeper.features.chat.ui.sharing.SharingActivity
import ch.beekeeper.features.chat.ui.messageinfo.MessageInfoActivity
import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationActivity
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.SendPhotoConfirmationActivity
import dagger.Subcomponent

/**
 * Injects the chat feature's activities.
 */
@Subcomponent
interface ChatActivitySubcomponent {
    /**
     * Overloads are chosen by static type at the call site, so an activity must be passed as its
     * own class; a subclass of a listed activity gets only the members the listed class declares
     * or inherits.
     */
    fun inject(activity: AddChatMemberActivity)

    fun inject(activity: ChatActivity)

    fun inject(activity: ChatCreationActivity)

    fun inject(activity: ChatDetailsActivity)

    fun inject(activity: EditGroupChatDescriptionActivity)

    fun inject(activity: GroupChatCreationActivity)

    fun inject(activity: SharingActivity)

    fun inject(activity: MessageInfoActivity)

    fun inject(activity: SendFilesConfirmationActivity)

    fun inject(activity: SendPhotoConfirmationActivity)
}
