/*
 * Lets Dagger create RemoveMemberUseCase, which needs both the group chat repository and the user
 * preferences; each is taken from its own provider on every get.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases;

import ch.beekeeper.features.chat.data.repositories.GroupChatRepository;
import ch.beekeeper.sdk.core.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RemoveMemberUseCase_Factory implements Factory<RemoveMemberUseCase> {
  // Resolved only in get.
  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  // Also resolved only in get; the use case reads the current user id from it later.
  private final Provider<UserPreferences> userPreferencesProvider;

  public RemoveMemberUseCase_Factory(Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
    this.userPreferencesProvider = userPreferencesProvider;
  }

  @Override
  public RemoveMemberUseCase get() {
    // Both providers are asked in constructor order, and a new use case is built on each call.
    return newInstance(groupChatRepositoryProvider.get(), userPreferencesProvider.get());
  }

  public static RemoveMemberUseCase_Factory create(Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<UserPreferences> userPreferencesProvider) {
    return new RemoveMemberUseCase_Factory(groupChatRepositoryProvider, userPreferencesProvider);
  }

  // The only constructor call; its argument order must match RemoveMemberUseCase's constructor.
  public static RemoveMemberUseCase newInstance(GroupChatRepository groupChatRepository,
      UserPreferences userPreferences) {
    return new RemoveMemberUseCase(groupChatRepository, userPreferences);
  }
}
