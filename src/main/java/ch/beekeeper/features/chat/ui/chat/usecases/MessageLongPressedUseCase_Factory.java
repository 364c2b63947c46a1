/*
 * Dagger factory for MessageLongPressedUseCase, which needs feature flags, a tracking use case for
 * the message context menu and the translation repository. get() reads all three providers on each
 * call and passes the results to newInstance in the constructor's order. create() only stores the
 * providers, and newInstance builds the use case from ready values without going through
 * providers.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.repositories.MessageTranslationRepository;
import ch.beekeeper.sdk.core.utils.FeatureFlags;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageLongPressedUseCase_Factory implements Factory<MessageLongPressedUseCase> {
  // Holds one provider per constructor parameter for the factory's lifetime; they are read only in
  // get().
  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<TrackMessageContextMenuUseCase> trackMessageContextMenuUseCaseProvider;

  private final Provider<MessageTranslationRepository> messageTranslationsRepositoryProvider;

  public MessageLongPressedUseCase_Factory(Provider<FeatureFlags> featureFlagsProvider,
      Provider<TrackMessageContextMenuUseCase> trackMessageContextMenuUseCaseProvider,
      Provider<MessageTranslationRepository> messageTranslationsRepositoryProvider) {
    this.featureFlagsProvider = featureFlagsProvider;
    this.trackMessageContextMenuUseCaseProvider = trackMessageContextMenuUseCaseProvider;
    this.messageTranslationsRepositoryProvider = messageTranslationsRepositoryProvider;
  }

  @Override
  public MessageLongPressedUseCase get() {
    // The providers are asked in this order on every call. Each call returns a new use case, which
    // shares dependencies with earlier ones only as far as their bindings are scoped.
    return newInstance(featureFlagsProvider.get(), trackMessageContextMenuUseCaseProvider.get(), messageTranslationsRepositoryProvider.get());
  }

  public static MessageLongPressedUseCase_Factory create(Provider<FeatureFlags> featureFlagsProvider,
      Provider<TrackMessageContextMenuUseCase> trackMessageContextMenuUseCaseProvider,
      Provider<MessageTranslationRepository> messageTranslationsRepositoryProvider) {
    return new MessageLongPressedUseCase_Factory(featureFlagsProvider, trackMessageContextMenuUseCaseProvider, messageTranslationsRepositoryProvider);
  }

  public static MessageLongPressedUseCase newInstance(FeatureFlags featureFlags,
      TrackMessageContextMenuUseCase trackMessageContextMenuUseCase,
      MessageTranslationRepository messageTranslationsRepository) {
    return new MessageLongPressedUseCase(featureFlags, trackMessageContextMenuUseCase, messageTranslationsRepository);
  }
}
