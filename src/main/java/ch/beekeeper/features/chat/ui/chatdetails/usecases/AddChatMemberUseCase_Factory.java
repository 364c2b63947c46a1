/*
 * Dagger factory for AddChatMemberUseCase. get pulls a repository from the provider and builds a
 * new use case on every call, with no caching here. newInstance builds one from a repository
 * already in hand, and create just wraps the provider.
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
public final class AddChatMemberUseCase_Factory implements Factory<AddChatMemberUseCase> {
  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  public AddChatMemberUseCase_Factory(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
  }

  @Override
  public AddChatMemberUseCase get() {
    // The provider is asked again on each call, so what it returns decides whether use cases share
    // a repository.
    return newInstance(groupChatRepositoryProvider.get());
  }

  public static AddChatMemberUseCase_Factory create(Provider<GroupChatRepository> groupChatRepositoryProvider) {
    return new AddChatMemberUseCase_Factory(groupChatRepositoryProvider);
  }

  public static AddChatMemberUseCase newInstance(GroupChatRepository groupChatRepository) {
    return new AddChatMemberUseCase(groupChatRepository);
  }
}
