/*
 * Creates GroupChatLookupUseCase for the dependency graph from a group chat repository and a
 * scheduler provider. get resolves both providers and builds a new use case on every call; create
 * and the constructor only keep them.
 */
package ch.beekeeper.features.chat.ui.inbox.usecases;

import ch.beekeeper.features.chat.data.repositories.GroupChatRepository;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GroupChatLookupUseCase_Factory implements Factory<GroupChatLookupUseCase> {
  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public GroupChatLookupUseCase_Factory(Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public GroupChatLookupUseCase get() {
    // Providers are resolved in constructor order; newInstance takes the same order.
    return newInstance(groupChatRepositoryProvider.get(), schedulerProvider.get());
  }

  public static GroupChatLookupUseCase_Factory create(Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new GroupChatLookupUseCase_Factory(groupChatRepositoryProvider, schedulerProvider);
  }

  public static GroupChatLookupUseCase newInstance(GroupChatRepository groupChatRepository,
      SchedulerProvider schedulerProvider) {
    return new GroupChatLookupUseCase(groupChatRepository, schedulerProvider);
  }
}
