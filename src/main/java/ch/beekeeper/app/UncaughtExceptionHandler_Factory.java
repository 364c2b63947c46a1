/*
 * Builds the app's UncaughtExceptionHandler from four providers. get reads each provider once and
 * hands the values to newInstance, which only calls the constructor. Nothing is cached here, so
 * every get makes a new handler; DaggerAppComponent wraps this factory in DoubleCheck to keep a
 * single one.
 */
package ch.beekeeper.app;

import android.content.Context;

import ch.beekeeper.sdk.core.preferences.AppPreferences;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UncaughtExceptionHandler_Factory implements Factory<UncaughtExceptionHandler> {
  private final Provider<Context> contextProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  private final Provider<UserPreferences> userPreferencesProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  // Stores the providers only; none is read until get.
  public UncaughtExceptionHandler_Factory(Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.userPreferencesProvider = userPreferencesProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public UncaughtExceptionHandler get() {
    // Providers are read left to right in the constructor's order: context, app preferences, user
    // preferences, scheduler.
    return newInstance(contextProvider.get(), appPreferencesProvider.get(), userPreferencesProvider.get(), schedulerProvider.get());
  }

  public static UncaughtExceptionHandler_Factory create(Provider<Context> contextProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<UserPreferences> userPreferencesProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new UncaughtExceptionHandler_Factory(contextProvider, appPreferencesProvider, userPreferencesProvider, schedulerProvider);
  }

  // Static, so a component that already holds the four values can build the handler without going
  // through providers.
  public static UncaughtExceptionHandler newInstance(Context context, AppPreferences appPreferences,
      UserPreferences userPreferences, SchedulerProvider schedulerProvider) {
    return new UncaughtExceptionHandler(context, appPreferences, userPreferences, schedulerProvider);
  }
}
