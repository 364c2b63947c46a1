/*
 * Adds one entry per chat view model to a Dagger map keyed by Class, with a provider of that view
 * model as the value. ChatModule_ProvideViewModelProviderFactoryFactory receives that map as its
 * creators. The functions are abstract @Binds declarations, so they have no body and are never
 * called: Dagger reads them to reuse each view model's own binding as a ViewModel. Adding a view
 * model means adding one more function of the same shape.
 */
package ch.beekeeper.features.chat.dagger.modules

import androidx.lifecycle.ViewModel
import ch.beekeeper.features.chat.ui.chat.viewmodels.ChatViewModel
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.AddChatMemberViewModel
import ch.beekeeper.features.chat.ui.chatdetails.viewmodels.ChatDetailsViewModel
import ch.beekeeper.features.chat.ui.creation.viewmodels.ChatCreationViewModel
import ch.beekeeper.features.chat.ui.groupcreation.viewmodels.GroupChatCreationViewModel
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ArchiveViewModel
import ch.beekeeper.features.chat.ui.inbox.viewmodels.ChatsTabViewModel
import ch.beekeeper.features.chat.ui.inbox.viewmodels.InboxViewModel
import ch.beekeeper.features.chat.ui.messageinfo.viewmodels.MessageInfoViewModel
import ch.beekeeper.features.chat.ui.sharing.viewmodels.SharingViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The chat view models, keyed by class, for the chat view model factory (DaggerChatComponent
 * builds the map).
 */
@Module
abstract class ChatViewModelModule {

    @Binds @IntoMap @ClassKey(AddChatMemberViewModel::class)
    abstract fun bindAddChatMemberViewModel(viewModel: AddChatMemberViewModel): ViewModel

    @Binds @IntoMap @ClassKey(ArchiveViewModel::class)
    abstract fun bindArchiveViewModel(viewModel: ArchiveViewModel): ViewModel

    @Binds @IntoMap @ClassKey(ChatCreationViewModel::class)
    abstract fun bindChatCreationViewModel(viewModel: ChatCreationViewModel): ViewModel

    @Binds @IntoMap @ClassKey(ChatDetailsViewModel::class)
    abstract fun bindChatDetailsViewModel(viewModel: ChatDetailsViewModel): ViewModel

    @Binds @IntoMap @ClassKey(ChatsTabViewModel::class)
    abstract fun bindChatsTabViewModel(viewModel: ChatsTabViewModel): ViewModel

    @Binds @IntoMap @ClassKey(ChatViewModel::class)
    abstract fun bindChatViewModel(viewModel: ChatViewModel): ViewModel

    @Binds @IntoMap @ClassKey(GroupChatCreationViewModel::class)
    abstract fun bindGroupChatCreationViewModel(viewModel: GroupChatCreationViewModel): ViewModel

    @Binds @IntoMap @ClassKey(InboxViewModel::class)
    abstract fun bindInboxViewModel(viewModel: InboxViewModel): ViewModel

    @Binds @IntoMap @ClassKey(MessageInfoViewModel::class)
    abstract fun bindMessageInfoViewModel(viewModel: MessageInfoViewModel): ViewModel

    @Binds @IntoMap @ClassKey(SharingViewModel::class)
    abstract fun bindSharingViewModel(viewModel: SharingViewModel): ViewModel
}
