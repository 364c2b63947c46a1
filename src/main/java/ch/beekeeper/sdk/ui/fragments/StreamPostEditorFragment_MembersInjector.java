/*
 * Fills a StreamPostEditorFragment's injected fields from ten Dagger providers. The constructor or
 * create stores the providers, and injectMembers pulls one value from each provider per call and
 * writes it into the fragment. Six values go through BaseFragment_MembersInjector's static setters
 * for the superclass fields, and this class's own four setters then fill the fields declared on
 * the fragment. This class keeps no values between calls, so injecting two fragments calls get()
 * on every provider twice.
 */
package ch.beekeeper.sdk.ui.fragments;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.sdk.core.analytics.domains.StreamsAnalytics;
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.ui.analytics.SharingAnalytics;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StreamPostEditorFragment_MembersInjector implements
    MembersInjector<StreamPostEditorFragment> {
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  /**
   * Supplies a ConnectivityService; the field name follows the setter it feeds, injectNetwork,
   * rather than the type.
   */
  private final Provider<ConnectivityService> networkProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  /**
   * Typed by the nested Factory interface of AndroidX's ViewModelProvider; the value reaches the
   * superclass field through injectViewModelFactory.
   */
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<StreamsAnalytics> streamsAnalyticsProvider;

  /**
   * A javax.inject.Provider of a ProfileServiceProvider, so get() returns the
   * ProfileServiceProvider object itself, which lands in the fragment's profileService field.
   */
  private final Provider<ProfileServiceProvider> profileServiceProvider;

  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  public StreamPostEditorFragment_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider, Provider<FeatureFlags> featureFlagsProvider,
      Provider<ConnectivityService> networkProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<StreamsAnalytics> streamsAnalyticsProvider,
      Provider<ProfileServiceProvider> profileServiceProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider, Provider<FileUtils> fileUtilsProvider) {
    this.colorsProvider = colorsProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.networkProvider = networkProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.streamsAnalyticsProvider = streamsAnalyticsProvider;
    this.profileServiceProvider = profileServiceProvider;
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  /**
   * Static factory with the constructor's argument order; it adds no checks, so a null provider
   * only fails when injectMembers calls get() on it.
   */
  public static MembersInjector<StreamPostEditorFragment> create(
      Provider<BeekeeperColors> colorsProvider, Provider<UserPreferences> preferencesProvider,
      Provider<FeatureFlags> featureFlagsProvider,
      Provider<ConnectivityService> networkProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<StreamsAnalytics> streamsAnalyticsProvider,
      Provider<ProfileServiceProvider> profileServiceProvider,
      Provider<SharingAnalytics> sharingAnalyticsProvider, Provider<FileUtils> fileUtilsProvider) {
    return new StreamPostEditorFragment_MembersInjector(colorsProvider, preferencesProvider, featureFlagsProvider, networkProvider, errorHandlerProvider, viewModelFactoryProvider, streamsAnalyticsProvider, profileServiceProvider, sharingAnalyticsProvider, fileUtilsProvider);
  }

  @Override
  public void injectMembers(StreamPostEditorFragment instance) {
    // The six superclass setters run before the fragment's own four, so by the time the
    // fragment-specific fields are written every BaseFragment field is already set.
    BaseFragment_MembersInjector.injectColors(instance, colorsProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseFragment_MembersInjector.injectNetwork(instance, networkProvider.get());
    BaseFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // Each value comes from a get() made at this moment.
    injectStreamsAnalytics(instance, streamsAnalyticsProvider.get());
    injectProfileService(instance, profileServiceProvider.get());
    injectSharingAnalytics(instance, sharingAnalyticsProvider.get());
    injectFileUtils(instance, fileUtilsProvider.get());
  }

  /**
   * Writes the field directly, which compiles only because the field is not private and this class
   * shares the fragment's package; the value is stored as given, with no null check.
   */
  public static void injectStreamsAnalytics(StreamPostEditorFragment instance,
      StreamsAnalytics streamsAnalytics) {
    instance.streamsAnalytics = streamsAnalytics;
  }

  /**
   * The parameter is named profileService and holds the ProfileServiceProvider that get()
   * returned.
   */
  public static void injectProfileService(StreamPostEditorFragment instance,
      ProfileServiceProvider profileService) {
    instance.profileService = profileService;
  }

  public static void injectSharingAnalytics(StreamPostEditorFragment instance,
      SharingAnalytics sharingAnalytics) {
    instance.sharingAnalytics = sharingAnalytics;
  }

  /**
   * Same direct-write pattern as the three setters above; a null instance throws
   * NullPointerException.
   */
  public static void injectFileUtils(StreamPostEditorFragment instance, FileUtils fileUtils) {
    instance.fileUtils = fileUtils;
  }
}
