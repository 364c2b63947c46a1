/*
 * Builds ProcessIncomingMessageUseCase objects from three providers, for the chat repository, the
 * config repository and the unread-marker update use case. Each get() asks all three providers for
 * a value in that order and passes them to the use case constructor through newInstance, so every
 * call yields a new use case object. Construction only stores the providers, which delays
 * dependency resolution until get(). create is a static shortcut for the constructor, and
 * newInstance takes ready values when no providers are at hand.
 */
package ch.beekeeper.features.chat.usecases.messages;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.features.chat.usecases.unreadmarker.UpdateUnreadMarkerUseCase;
import ch.beekeeper.sdk.core.domains.config.ConfigRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProcessIncomingMessageUseCase_Factory implements Factory<ProcessIncomingMessageUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<ConfigRepository> configRepositoryProvider;

  private final Provider<UpdateUnreadMarkerUseCase> updateUnreadMarkerUseCaseProvider;

  public ProcessIncomingMessageUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UpdateUnreadMarkerUseCase> updateUnreadMarkerUseCaseProvider) {
    // No validation happens here; a null provider leads to a NullPointerException at the first
    // get(), not at construction.
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.configRepositoryProvider = configRepositoryProvider;
    this.updateUnreadMarkerUseCaseProvider = updateUnreadMarkerUseCaseProvider;
  }

  @Override
  public ProcessIncomingMessageUseCase get() {
    // Both repositories are queried before the unread-marker use case, matching the constructor's
    // parameter order; a provider that builds its value on demand will therefore do so in this
    // sequence.
    return newInstance(chatRepositoryProvider.get(), configRepositoryProvider.get(), updateUnreadMarkerUseCaseProvider.get());
  }

  public static ProcessIncomingMessageUseCase_Factory create(
      Provider<ChatRepository> chatRepositoryProvider,
      Provider<ConfigRepository> configRepositoryProvider,
      Provider<UpdateUnreadMarkerUseCase> updateUnreadMarkerUseCaseProvider) {
    return new ProcessIncomingMessageUseCase_Factory(chatRepositoryProvider, configRepositoryProvider, updateUnreadMarkerUseCaseProvider);
  }

  public static ProcessIncomingMessageUseCase newInstance(ChatRepository chatRepository,
      ConfigRepository configRepository,
      UpdateUnreadMarkerUseCase updateUnreadMarkerUseCase) {
    // Directly constructs the use case, bypassing the providers, which suits callers that already
    // hold all three dependencies.
    return new ProcessIncomingMessageUseCase(chatRepository, configRepository, updateUnreadMarkerUseCase);
  }
}
