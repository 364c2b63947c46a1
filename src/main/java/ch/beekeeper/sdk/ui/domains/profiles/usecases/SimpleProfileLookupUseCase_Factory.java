/*
 * Dagger factory for SimpleProfileLookupUseCase with two providers, one for a ProfileRepository
 * and one for a SchedulerProvider. get reads both on every call and passes them to newInstance in
 * constructor order. create wraps the providers, and newInstance builds directly from plain
 * values.
 */
package ch.beekeeper.sdk.ui.domains.profiles.usecases;

import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SimpleProfileLookupUseCase_Factory implements Factory<SimpleProfileLookupUseCase> {
  private final Provider<ProfileRepository> profileRepositoryProvider;

  // Holds a Provider; calling get() on it yields the SchedulerProvider instance passed to the
  // constructor.
  private final Provider<SchedulerProvider> schedulerProvider;

  public SimpleProfileLookupUseCase_Factory(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.profileRepositoryProvider = profileRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public SimpleProfileLookupUseCase get() {
    // Repository first, then scheduler provider, matching the constructor.
    return newInstance(profileRepositoryProvider.get(), schedulerProvider.get());
  }

  public static SimpleProfileLookupUseCase_Factory create(Provider<ProfileRepository> profileRepositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new SimpleProfileLookupUseCase_Factory(profileRepositoryProvider, schedulerProvider);
  }

  public static SimpleProfileLookupUseCase newInstance(ProfileRepository profileRepository,
      SchedulerProvider schedulerProvider) {
    return new SimpleProfileLookupUseCase(profileRepository, schedulerProvider);
  }
}
