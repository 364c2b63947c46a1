/*
 * Supplies GroupChatRepository objects to Dagger from four providers: GroupChatDAO,
 * GroupChatServiceProvider, ConfigDAO and ChatDAO. On each get() it pulls one value from each and
 * passes them to the GroupChatRepository constructor through newInstance. The static create and
 * newInstance methods mirror the constructor and the constructor call, so the argument order in
 * all three must follow the GroupChatRepository constructor.
 */
package ch.beekeeper.features.chat.data.repositories;

import ch.beekeeper.features.chat.data.ChatDAO;
import ch.beekeeper.features.chat.data.daos.GroupChatDAO;
import ch.beekeeper.features.chat.data.services.GroupChatServiceProvider;
import ch.beekeeper.sdk.core.domains.config.ConfigDAO;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GroupChatRepository_Factory implements Factory<GroupChatRepository> {
  private final Provider<GroupChatDAO> groupChatDAOProvider;

  // Holds a Provider whose value is itself a GroupChatServiceProvider, and get() passes that
  // value, not this provider, to the repository.
  private final Provider<GroupChatServiceProvider> groupChatServiceProvider;

  private final Provider<ConfigDAO> configDAOProvider;

  private final Provider<ChatDAO> chatDAOProvider;

  public GroupChatRepository_Factory(Provider<GroupChatDAO> groupChatDAOProvider,
      Provider<GroupChatServiceProvider> groupChatServiceProvider,
      Provider<ConfigDAO> configDAOProvider, Provider<ChatDAO> chatDAOProvider) {
    this.groupChatDAOProvider = groupChatDAOProvider;
    this.groupChatServiceProvider = groupChatServiceProvider;
    this.configDAOProvider = configDAOProvider;
    this.chatDAOProvider = chatDAOProvider;
  }

  @Override
  public GroupChatRepository get() {
    // The four providers are asked in order from left to right, and a fresh GroupChatRepository is
    // returned on every call.
    return newInstance(groupChatDAOProvider.get(), groupChatServiceProvider.get(), configDAOProvider.get(), chatDAOProvider.get());
  }

  public static GroupChatRepository_Factory create(Provider<GroupChatDAO> groupChatDAOProvider,
      Provider<GroupChatServiceProvider> groupChatServiceProvider,
      Provider<ConfigDAO> configDAOProvider, Provider<ChatDAO> chatDAOProvider) {
    return new GroupChatRepository_Factory(groupChatDAOProvider, groupChatServiceProvider, configDAOProvider, chatDAOProvider);
  }

  public static GroupChatRepository newInstance(GroupChatDAO groupChatDAO,
      GroupChatServiceProvider groupChatServiceProvider, ConfigDAO configDAO, ChatDAO chatDAO) {
    return new GroupChatRepository(groupChatDAO, groupChatServiceProvider, configDAO, chatDAO);
  }
}
