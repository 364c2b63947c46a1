/*
 * Lets Dagger create ObserveGroupChatMembersUseCase, resolving its repository from a provider
 * whenever get runs.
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
public final class ObserveGroupChatMembersUseCase_Factory implements Factory<ObserveGroupChatMembersUseCase> {
  // The only dependency; it is read only in get.
  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  public ObserveGroupChatMembersUseCase_Factory(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
  }

  @Override
  public ObserveGroupChatMembersUseCase get() {
    // No instance is cached: each get builds a separate use case.
    return newInstance(groupChatRepositoryProvider.get());
  }

  // Static form of the constructor.
  public static ObserveGroupChatMembersUseCase_Factory create(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    return new ObserveGroupChatMembersUseCase_Factory(groupChatRepositoryProvider);
  }

  // get delegates here, so any change to the constructor belongs in both places.
  public static ObserveGroupChatMembersUseCase newInstance(GroupChatRepository groupChatRepository) {
    return new ObserveGroupChatMembersUseCase(groupChatRepository);
  }
}
