/*
 * Builds ChatRepository objects for Dagger's dependency graph from six injected providers, one
 * each for ChatActions, ChatDAO, ConfigDAO, FileDAO, RedDotRepository and SchedulerProvider. The
 * providers are held from construction on. Every get() call asks each of them for a value and
 * hands the six results to newInstance, which calls the ChatRepository constructor. create is a
 * static shortcut to the constructor, and newInstance can be used alone when the dependencies are
 * already at hand.
 */
package ch.beekeeper.features.chat.data;

import ch.beekeeper.features.chat.data.repositories.RedDotRepository;
import ch.beekeeper.features.chat.xmpp.ChatActions;
import ch.beekeeper.sdk.core.domains.config.ConfigDAO;
import ch.beekeeper.sdk.core.domains.files.FileDAO;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatRepository_Factory implements Factory<ChatRepository> {
  private final Provider<ChatActions> chatActionsProvider;

  private final Provider<ChatDAO> chatDAOProvider;

  private final Provider<ConfigDAO> configDAOProvider;

  private final Provider<FileDAO> fileDAOProvider;

  private final Provider<RedDotRepository> redDotRepositoryProvider;

  // Despite the name, this holds a Provider of SchedulerProvider, and get() unwraps it once per
  // call.
  private final Provider<SchedulerProvider> schedulerProvider;

  // No argument is checked here, so a null provider is stored as is and only fails with a
  // NullPointerException when get() calls it.
  public ChatRepository_Factory(Provider<ChatActions> chatActionsProvider,
      Provider<ChatDAO> chatDAOProvider, Provider<ConfigDAO> configDAOProvider,
      Provider<FileDAO> fileDAOProvider, Provider<RedDotRepository> redDotRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.chatActionsProvider = chatActionsProvider;
    this.chatDAOProvider = chatDAOProvider;
    this.configDAOProvider = configDAOProvider;
    this.fileDAOProvider = fileDAOProvider;
    this.redDotRepositoryProvider = redDotRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ChatRepository get() {
    // Java evaluates the arguments left to right, so the providers are queried in field order. If
    // one throws, the later ones are not asked and no ChatRepository is made. Each successful call
    // builds a new ChatRepository through newInstance.
    return newInstance(chatActionsProvider.get(), chatDAOProvider.get(), configDAOProvider.get(), fileDAOProvider.get(), redDotRepositoryProvider.get(), schedulerProvider.get());
  }

  public static ChatRepository_Factory create(Provider<ChatActions> chatActionsProvider,
      Provider<ChatDAO> chatDAOProvider, Provider<ConfigDAO> configDAOProvider,
      Provider<FileDAO> fileDAOProvider, Provider<RedDotRepository> redDotRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new ChatRepository_Factory(chatActionsProvider, chatDAOProvider, configDAOProvider, fileDAOProvider, redDotRepositoryProvider, schedulerProvider);
  }

  public static ChatRepository newInstance(ChatActions chatActions, ChatDAO chatDAO,
      ConfigDAO configDAO, FileDAO fileDAO, RedDotRepository redDotRepository,
      SchedulerProvider schedulerProvider) {
    return new ChatRepository(chatActions, chatDAO, configDAO, fileDAO, redDotRepository, schedulerProvider);
  }
}
