/*
 * Builds UpdateInboxOnNewMessagesUseCase objects from four providers: config repository, chat
 * repository, red-dot repository and the red-dot fetch use case. Each get() pulls one value from
 * every provider in that order and forwards them through newInstance to the constructor, producing
 * a new use case per call. The providers are kept unresolved until get(), so building the factory
 * triggers no dependency creation. create mirrors the constructor, and newInstance accepts already
 * built dependencies.
 */
package ch.beekeeper.features.chat.usecases.messages;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.data.repositories.RedDotRepository;
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.FetchRedDotUseCase;
import ch.beekeeper.sdk.core.domains.config.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UpdateInboxOnNewMessagesUseCase_Factory implements Factory<UpdateInboxOnNewMessagesUseCase> {
  /**
   * Unlike the other chat factories here, the config repository comes first, so the field and
   * parameter order is config, chat, red-dot repository, fetch use case, and get() must keep that
   * order to match newInstance.
   */
  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<RedDotRepository> redDotRepositoryProvider;

  private final Provider<FetchRedDotUseCase> fetchRedDotUseCaseProvider;

  public UpdateInboxOnNewMessagesUseCase_Factory(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<RedDotRepository> redDotRepositoryProvider,
      Provider<FetchRedDotUseCase> fetchRedDotUseCaseProvider) {
    // The providers are accepted without null checks; a null one fails with a NullPointerException
    // only when get() uses it.
    this.configRepositoryProvider = configRepositoryProvider;
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.redDotRepositoryProvider = redDotRepositoryProvider;
    this.fetchRedDotUseCaseProvider = fetchRedDotUseCaseProvider;
  }

  @Override
  public UpdateInboxOnNewMessagesUseCase get() {
    // One get() here can cascade: if the fetch use case provider is itself a factory, it resolves
    // its own dependencies during this call, after the three repositories.
    return newInstance(configRepositoryProvider.get(), chatRepositoryProvider.get(), redDotRepositoryProvider.get(), fetchRedDotUseCaseProvider.get());
  }

  public static UpdateInboxOnNewMessagesUseCase_Factory create(
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<RedDotRepository> redDotRepositoryProvider,
      Provider<FetchRedDotUseCase> fetchRedDotUseCaseProvider) {
    return new UpdateInboxOnNewMessagesUseCase_Factory(configRepositoryProvider, chatRepositoryProvider, redDotRepositoryProvider, fetchRedDotUseCaseProvider);
  }

  public static UpdateInboxOnNewMessagesUseCase newInstance(ConfigRepository configRepository,
      ChatRepository chatRepository, RedDotRepository redDotRepository,
      FetchRedDotUseCase fetchRedDotUseCase) {
    // Each call builds a new use case; sharing of the repositories between instances depends only
    // on what the caller passes in.
    return new UpdateInboxOnNewMessagesUseCase(configRepository, chatRepository, redDotRepository, fetchRedDotUseCase);
  }
}
