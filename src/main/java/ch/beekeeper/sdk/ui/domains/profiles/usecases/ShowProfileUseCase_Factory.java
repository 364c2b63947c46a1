/*
 * Dagger factory for ShowProfileUseCase. get takes a ProfileRepository from its provider on every
 * call and builds a new use case through newInstance, and create only wraps the provider.
 */
package ch.beekeeper.sdk.ui.domains.profiles.usecases;

import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ShowProfileUseCase_Factory implements Factory<ShowProfileUseCase> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  public ShowProfileUseCase_Factory(Provider<ProfileRepository> profileRepositoryProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
  }

  @Override
  public ShowProfileUseCase get() {
    // Each call builds a fresh instance; this factory caches nothing.
    return newInstance(profileRepositoryProvider.get());
  }

  public static ShowProfileUseCase_Factory create(Provider<ProfileRepository> profileRepositoryProvider) {
    return new ShowProfileUseCase_Factory(profileRepositoryProvider);
  }

  public static ShowProfileUseCase newInstance(ProfileRepository profileRepository) {
    return new ShowProfileUseCase(profileRepository);
  }
}
