/*
 * Supplies HandleChatEventUseCase objects through Dagger's Factory interface from seven providers:
 * the chat and group chat repositories, user preferences, and four other use cases. Two of those
 * use cases, DeleteGroupChatUseCase and ReplaceMessageWithTombstoneUseCase, have factories of the
 * same shape alongside this one. The constructor and create() only store the providers. get()
 * resolves every dependency at once and passes them to newInstance(), which calls the use case
 * constructor with the arguments in the same order.
 */
package ch.beekeeper.features.chat.xmpp.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.repositories.GroupChatRepository;
import ch.beekeeper.sdk.core.preferences.UserPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class HandleChatEventUseCase_Factory implements Factory<HandleChatEventUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<GroupChatRepository> groupChatRepositoryProvider;

  private final Provider<UpdateRedDotUseCase> updateRedDotUseCaseProvider;

  private final Provider<ReplaceMessageWithTombstoneUseCase> replaceMessageWithTombstoneUseCaseProvider;

  private final Provider<DeleteGroupChatUseCase> deleteGroupChatUseCaseProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<OnAddedToGroupChatUseCase> onAddedToGroupChatUseCaseProvider;

  /**
   * Keeps the seven providers unresolved. Their order here matches the parameter order of
   * create(), newInstance() and the use case constructor, so adding or removing a dependency means
   * changing all four signatures together.
   */
  public HandleChatEventUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<UpdateRedDotUseCase> updateRedDotUseCaseProvider,
      Provider<ReplaceMessageWithTombstoneUseCase> replaceMessageWithTombstoneUseCaseProvider,
      Provider<DeleteGroupChatUseCase> deleteGroupChatUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OnAddedToGroupChatUseCase> onAddedToGroupChatUseCaseProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.groupChatRepositoryProvider = groupChatRepositoryProvider;
    this.updateRedDotUseCaseProvider = updateRedDotUseCaseProvider;
    this.replaceMessageWithTombstoneUseCaseProvider = replaceMessageWithTombstoneUseCaseProvider;
    this.deleteGroupChatUseCaseProvider = deleteGroupChatUseCaseProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.onAddedToGroupChatUseCaseProvider = onAddedToGroupChatUseCaseProvider;
  }

  @Override
  public HandleChatEventUseCase get() {
    // Every call resolves all seven providers, left to right, and returns a new
    // HandleChatEventUseCase. With unscoped providers, the nested use cases and repositories are
    // also new objects on each call, so two results share no state unless the providers are
    // scoped.
    return newInstance(chatRepositoryProvider.get(), groupChatRepositoryProvider.get(), updateRedDotUseCaseProvider.get(), replaceMessageWithTombstoneUseCaseProvider.get(), deleteGroupChatUseCaseProvider.get(), userPreferencesProvider.get(), onAddedToGroupChatUseCaseProvider.get());
  }

  public static HandleChatEventUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<GroupChatRepository> groupChatRepositoryProvider,
      Provider<UpdateRedDotUseCase> updateRedDotUseCaseProvider,
      Provider<ReplaceMessageWithTombstoneUseCase> replaceMessageWithTombstoneUseCaseProvider,
      Provider<DeleteGroupChatUseCase> deleteGroupChatUseCaseProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<OnAddedToGroupChatUseCase> onAddedToGroupChatUseCaseProvider) {
    return new HandleChatEventUseCase_Factory(chatRepositoryProvider, groupChatRepositoryProvider, updateRedDotUseCaseProvider, replaceMessageWithTombstoneUseCaseProvider, deleteGroupChatUseCaseProvider, userPreferencesProvider, onAddedToGroupChatUseCaseProvider);
  }

  /**
   * Takes dependencies that are already built, so callers outside the provider graph, such as
   * tests, can construct the use case without wrapping anything in a Provider.
   */
  public static HandleChatEventUseCase newInstance(ChatRepository chatRepository,
      GroupChatRepository groupChatRepository, UpdateRedDotUseCase updateRedDotUseCase,
      ReplaceMessageWithTombstoneUseCase replaceMessageWithTombstoneUseCase,
      DeleteGroupChatUseCase deleteGroupChatUseCase, UserPreferences userPreferences,
      OnAddedToGroupChatUseCase onAddedToGroupChatUseCase) {
    return new HandleChatEventUseCase(chatRepository, groupChatRepository, updateRedDotUseCase, replaceMessageWithTombstoneUseCase, deleteGroupChatUseCase, userPreferences, onAddedToGroupChatUseCase);
  }
}
