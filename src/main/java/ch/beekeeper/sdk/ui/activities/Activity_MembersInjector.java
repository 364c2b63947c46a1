/*
 * Fills the injected fields of Activity from three providers. injectMembers asks each provider for
 * a value and assigns colors, analytics and the view-model factory in that order, and each static
 * inject method sets just one field.
 */
package ch.beekeeper.sdk.ui.activities;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Activity_MembersInjector implements MembersInjector<Activity> {
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public Activity_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.colorsProvider = colorsProvider;
    this.analyticsProvider = analyticsProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  /**
   * Returns a new injector each call; it keeps the providers, not their values.
   */
  public static MembersInjector<Activity> create(Provider<BeekeeperColors> colorsProvider,
      Provider<Analytics> analyticsProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new Activity_MembersInjector(colorsProvider, analyticsProvider, viewModelFactoryProvider);
  }

  /**
   * Each call asks the providers again, so a provider that creates new objects gives each activity
   * its own.
   */
  @Override
  public void injectMembers(Activity instance) {
    injectColors(instance, colorsProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * Writes the field directly, which works because a Kotlin lateinit var exposes its backing
   * field.
   */
  public static void injectColors(Activity instance, BeekeeperColors colors) {
    instance.colors = colors;
  }

  public static void injectAnalytics(Activity instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectViewModelFactory(Activity instance,
      ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
