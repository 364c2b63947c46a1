/*
 * Lets Dagger create EditGroupChatMemberUseCase. It keeps a provider for the repository and, on
 * each get, resolves it and passes it to the constructor.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases;

import ch.beekeeper.features.chat.data.repositories.GroupChatRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EditGroupChatMemberUseCase_Factory implements Factory<EditGroupChatMemberUseCase> {
  // Held unresolved; get is the only place an instance is asked for.
  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  public EditGroupChatMemberUseCase_Factory(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
  }

  @Override
  public EditGroupChatMemberUseCase get() {
    // Nothing is cached here, so every call gives a new use case; whether the repository is shared
    // depends on the provider.
    return newInstance(groupChatRepositoryProvider.get());
  }

  public static EditGroupChatMemberUseCase_Factory create(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    return new EditGroupChatMemberUseCase_Factory(groupChatRepositoryProvider);
  }

  public static EditGroupChatMemberUseCase newInstance(GroupChatRepository groupChatRepository) {
    return new EditGroupChatMemberUseCase(groupChatRepository);
  }
}
