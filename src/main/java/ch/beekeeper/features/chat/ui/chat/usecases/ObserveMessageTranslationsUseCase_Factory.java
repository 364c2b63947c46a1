/*
 * Dagger factory for ObserveMessageTranslationsUseCase. get() takes the
 * MessageTranslationRepository from the provider on each call and builds a new use case through
 * newInstance. create() stores the provider, and newInstance does not use providers at all.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ObserveMessageTranslationsUseCase_Factory implements Factory<ObserveMessageTranslationsUseCase> {
  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  public ObserveMessageTranslationsUseCase_Factory(Provider<MessageTranslationRepository> messageTranslationRepositoryProvider) {
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
  }

  @Override
  public ObserveMessageTranslationsUseCase get() {
    // Every call returns a new use case; they share one repository only if the provider returns
    // the same instance each time.
    return newInstance(messageTranslationRepositoryProvider.get());
  }

  public static ObserveMessageTranslationsUseCase_Factory create(Provider<MessageTranslationRepository> messageTranslationRepositoryProvider) {
    return new ObserveMessageTranslationsUseCase_Factory(messageTranslationRepositoryProvider);
  }

  public static ObserveMessageTranslationsUseCase newInstance(MessageTranslationRepository messageTranslationRepository) {
    return new ObserveMessageTranslationsUseCase(messageTranslationRepository);
  }
}
