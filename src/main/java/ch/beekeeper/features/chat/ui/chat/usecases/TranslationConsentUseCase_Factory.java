/*
 * Dagger factory for TranslationConsentUseCase, whose only dependency is the message translation
 * repository. create stores that provider, and get resolves it on each call and passes it to
 * newInstance.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppresses the listed warnings for the class.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TranslationConsentUseCase_Factory implements Factory<TranslationConsentUseCase> {
  private final Provider<MessageTranslationRepository> messageTranslationRepositoryProvider;

  public TranslationConsentUseCase_Factory(Provider<MessageTranslationRepository> messageTranslationRepositoryProvider) {
    this.messageTranslationRepositoryProvider = messageTranslationRepositoryProvider;
  }

  @Override
  public TranslationConsentUseCase get() {
    // The repository provider is asked anew on every get.
    return newInstance(messageTranslationRepositoryProvider.get());
  }

  public static TranslationConsentUseCase_Factory create(Provider<MessageTranslationRepository> messageTranslationRepositoryProvider) {
    return new TranslationConsentUseCase_Factory(messageTranslationRepositoryProvider);
  }

  public static TranslationConsentUseCase newInstance(MessageTranslationRepository messageTranslationRepository) {
    return new TranslationConsentUseCase(messageTranslationRepository);
  }
}
