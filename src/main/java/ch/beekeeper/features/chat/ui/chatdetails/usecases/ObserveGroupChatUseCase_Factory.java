/*
 * Lets Dagger create ObserveGroupChatUseCase, taking the repository from a provider each time an
 * instance is requested.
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
public final class ObserveGroupChatUseCase_Factory implements Factory<ObserveGroupChatUseCase> {
  // Held as a provider, so nothing is resolved until get.
  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  public ObserveGroupChatUseCase_Factory(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
  }

  @Override
  public ObserveGroupChatUseCase get() {
    // Every call makes a new use case; whether the repository is shared is up to the provider.
    return newInstance(groupChatRepositoryProvider.get());
  }

  public static ObserveGroupChatUseCase_Factory create(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    return new ObserveGroupChatUseCase_Factory(groupChatRepositoryProvider);
  }

  // Builds the use case from a ready repository; get delegates here.
  public static ObserveGroupChatUseCase newInstance(GroupChatRepository groupChatRepository) {
    return new ObserveGroupChatUseCase(groupChatRepository);
  }
}
