/*
 * Members-injection entry points for the chat feature's fragments, used the same way as the
 * activity subcomponent: one overload per fragment class, chosen by static type.
 */
package ch.beekeeper.features.chat.dagger.components.subcomponents

import ch.beekeeper.features.chat.ui.chat.ChatFragment
import ch.beekeeper.features.chat.ui.chatdetails.AddChatMemberFragment
import ch.beekeeper.features.chat.ui.chatdetails.ChatDetailsFragment
import ch.beekeeper.features.chat.ui.creation.ChatCreationFragment
import ch.beekeeper.features.chat.ui.groupcreation.GroupChatCreationFragment
import ch.beekeeper.features.chat.ui.inbox.ArchiveFragment
import ch.beekeeper.features.chat.ui.inbox.ChatsTabFragment
import ch.beekeeper.features.chat.ui.inbox.InboxFragment
import ch.beekeeper.features.chat.ui.sharing.SharingFragment
import ch.beekeeper.features.chat.ui.messageinfo.MessageInfoFragment
import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationFragment
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.SendPhotoConfirmationFragment
import dagger.Subcomponent

/**
 * Injects the chat feature's fragments.
 */
@Subcomponent
interface ChatFragmentSubcomponent {
    /**
     * Passing a fragment through a variable of a broader type such as Fragment matches no overload
     * and fails to compile; a new fragment needs its own overload here before it can be injected.
     */
    fun inject(fragment: AddChatMemberFragment)

    fun inject(fragment: ArchiveFragment)

    fun inject(fragment: ChatCreationFragment)

    fun inject(fragment: ChatDetailsFragment)

    fun inject(fragment: ChatFragment)

    fun inject(fragment: ChatsTabFragment)

    fun inject(fragment: GroupChatCreationFragment)

    fun inject(fragment: InboxFragment)

    fun inject(fragment: SharingFragment)

    fun inject(fragment: MessageInfoFragment)

    fun inject(fragment: SendFilesConfirmationFragment)

    fun inject(fragment: SendPhotoConfirmationFragment)
}
