/*
 * Lets Dagger create FetchGroupChatUseCase, resolving the repository provider each time a use case
 * is requested.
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
public final class FetchGroupChatUseCase_Factory implements Factory<FetchGroupChatUseCase> {
  // Kept as a provider, so the repository is looked up late, inside get.
  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  public FetchGroupChatUseCase_Factory(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
  }

  @Override
  public FetchGroupChatUseCase get() {
    // No instance is cached; two calls give two use cases.
    return newInstance(groupChatRepositoryProvider.get());
  }

  public static FetchGroupChatUseCase_Factory create(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    return new FetchGroupChatUseCase_Factory(groupChatRepositoryProvider);
  }

  // Builds the use case from a repository already in hand; get delegates here.
  public static FetchGroupChatUseCase newInstance(GroupChatRepository groupChatRepository) {
    return new FetchGroupChatUseCase(groupChatRepository);
  }
}
