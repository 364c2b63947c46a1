package ch.beekeeper.features.chat.data.services;

import ch.beekeeper.sdk.core.client.v2.APIManager;
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageTranslationServiceProvider_Factory implements Factory<MessageTranslationServiceProvider> {
  private final Provider<APIManager> apiManagerProvider;

  private final Provider<BeekeeperClient> beekeeperClientProvider;

  public MessageTranslationServiceProvider_Factory(Provider<APIManager> apiManagerProvider,
      Provider<BeekeeperClient> beekeeperClientProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.beekeeperClientProvider = beekeeperClientProvider;
  }

  @Override
  public MessageTranslationServiceProvider get() {
    return newInstance(apiManagerProvider.get(), beekeeperClientProvider.get());
  }

  public static MessageTranslationServiceProvider_Factory create(Provider<APIManager> apiManagerProvider,
      Provider<BeekeeperClient> beekeeperClientProvider) {
    return new MessageTranslationServiceProvider_Factory(apiManagerProvider, beekeeperClientProvider);
  }

  public static MessageTranslationServiceProvider newInstance(APIManager apiManager,
      BeekeeperClient beekeeperClient) {
    return new MessageTranslationServiceProvider(apiManager, beekeeperClient);
  }
}
