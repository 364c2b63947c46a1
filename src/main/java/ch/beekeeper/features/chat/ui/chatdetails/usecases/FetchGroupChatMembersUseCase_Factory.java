/*
 * Lets Dagger create FetchGroupChatMembersUseCase. A provider for the repository is kept and
 * resolved again on every get.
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
public final class FetchGroupChatMembersUseCase_Factory implements Factory<FetchGroupChatMembersUseCase> {
  // The only dependency; it is read only inside get.
  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  public FetchGroupChatMembersUseCase_Factory(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
  }

  @Override
  public FetchGroupChatMembersUseCase get() {
    // Each call builds a separate use case around whatever the provider returns.
    return newInstance(groupChatRepositoryProvider.get());
  }

  // Static equivalent of the constructor.
  public static FetchGroupChatMembersUseCase_Factory create(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    return new FetchGroupChatMembersUseCase_Factory(groupChatRepositoryProvider);
  }

  // The only call to the constructor, so a new constructor parameter must be added here and passed
  // from get.
  public static FetchGroupChatMembersUseCase newInstance(GroupChatRepository groupChatRepository) {
    return new FetchGroupChatMembersUseCase(groupChatRepository);
  }
}
