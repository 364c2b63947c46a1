/*
 * Creates ChatMetaLookupUseCase instances for Dagger from providers of the group chat lookup, the
 * profile lookup and the scheduler provider. create stores them, and get asks each one for a value
 * on every call. get passes the values to newInstance, which calls the constructor, so each get
 * returns a new use case.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.ui.inbox.usecases.GroupChatLookupUseCase;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.SimpleProfileLookupUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatMetaLookupUseCase_Factory implements Factory<ChatMetaLookupUseCase> {
  private final Provider<GroupChatLookupUseCase> groupChatLookupUseCaseProvider;

  private final Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider;

  // Holds a Provider of SchedulerProvider; its name lacks the Provider suffix the other fields
  // carry.
  private final Provider<SchedulerProvider> schedulerProvider;

  public ChatMetaLookupUseCase_Factory(Provider<GroupChatLookupUseCase> groupChatLookupUseCaseProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.groupChatLookupUseCaseProvider = groupChatLookupUseCaseProvider;
    this.simpleProfileLookupUseCaseProvider = simpleProfileLookupUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ChatMetaLookupUseCase get() {
    // Providers are asked in constructor order: group chat lookup, profile lookup, scheduler.
    return newInstance(groupChatLookupUseCaseProvider.get(), simpleProfileLookupUseCaseProvider.get(), schedulerProvider.get());
  }

  // Static creation point with the same provider order as the constructor.
  public static ChatMetaLookupUseCase_Factory create(Provider<GroupChatLookupUseCase> groupChatLookupUseCaseProvider,
      Provider<SimpleProfileLookupUseCase> simpleProfileLookupUseCaseProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new ChatMetaLookupUseCase_Factory(groupChatLookupUseCaseProvider, simpleProfileLookupUseCaseProvider, schedulerProvider);
  }

  // Builds from ready values without providers.
  public static ChatMetaLookupUseCase newInstance(GroupChatLookupUseCase groupChatLookupUseCase,
      SimpleProfileLookupUseCase simpleProfileLookupUseCase, SchedulerProvider schedulerProvider) {
    return new ChatMetaLookupUseCase(groupChatLookupUseCase, simpleProfileLookupUseCase, schedulerProvider);
  }
}
