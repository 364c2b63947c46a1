package ch.beekeeper.features.chat.data.repositories;

import ch.beekeeper.features.chat.data.daos.MessageTranslationDAO;
import ch.beekeeper.features.chat.data.services.MessageTranslationServiceProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageTranslationRepository_Factory implements Factory<MessageTranslationRepository> {
  private final Provider<MessageTranslationDAO> messageTranslationDAOProvider;

  private final Provider<MessageTranslationServiceProvider> messageTranslationServiceProvider;

  public MessageTranslationRepository_Factory(Provider<MessageTranslationDAO> messageTranslationDAOProvider,
      Provider<MessageTranslationServiceProvider> messageTranslationServiceProvider) {
    this.messageTranslationDAOProvider = messageTranslationDAOProvider;
    this.messageTranslationServiceProvider = messageTranslationServiceProvider;
  }

  @Override
  public MessageTranslationRepository get() {
    return newInstance(messageTranslationDAOProvider.get(), messageTranslationServiceProvider.get());
  }

  public static MessageTranslationRepository_Factory create(Provider<MessageTranslationDAO> messageTranslationDAOProvider,
      Provider<MessageTranslationServiceProvider> messageTranslationServiceProvider) {
    return new MessageTranslationRepository_Factory(messageTranslationDAOProvider, messageTranslationServiceProvider);
  }

  public static MessageTranslationRepository newInstance(MessageTranslationDAO messageTranslationDAO,
      MessageTranslationServiceProvider messageTranslationService) {
    return new MessageTranslationRepository(messageTranslationDAO, messageTranslationService);
  }
}
