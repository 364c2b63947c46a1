/*
 * Lets Dagger create EditGroupChatUseCase from a provider of the group chat repository, building a
 * new use case each time get is called.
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
public final class EditGroupChatUseCase_Factory implements Factory<EditGroupChatUseCase> {
  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  public EditGroupChatUseCase_Factory(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
  }

  @Override
  public EditGroupChatUseCase get() {
    // The repository is taken from the provider at this moment, not when the factory was made.
    return newInstance(groupChatRepositoryProvider.get());
  }

  public static EditGroupChatUseCase_Factory create(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    return new EditGroupChatUseCase_Factory(groupChatRepositoryProvider);
  }

  // Builds the use case from a repository already in hand; get delegates here.
  public static EditGroupChatUseCase newInstance(GroupChatRepository groupChatRepository) {
    return new EditGroupChatUseCase(groupChatRepository);
  }
}
