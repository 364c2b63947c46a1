package ch.beekeeper.features.chat.usecases.featureFlags;

import ch.beekeeper.sdk.core.utils.FeatureFlags;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CanCreateGroupChatUseCase_Factory implements Factory<CanCreateGroupChatUseCase> {
  private final Provider<FeatureFlags> featureFlagsProvider;

  public CanCreateGroupChatUseCase_Factory(Provider<FeatureFlags> featureFlagsProvider) {
    this.featureFlagsProvider = featureFlagsProvider;
  }

  @Override
  public CanCreateGroupChatUseCase get() {
    return newInstance(featureFlagsProvider.get());
  }

  public static CanCreateGroupChatUseCase_Factory create(Provider<FeatureFlags> featureFlagsProvider) {
    return new CanCreateGroupChatUseCase_Factory(featureFlagsProvider);
  }

  public static CanCreateGroupChatUseCase newInstance(FeatureFlags featureFlags) {
    return new CanCreateGroupChatUseCase(featureFlags);
  }
}
