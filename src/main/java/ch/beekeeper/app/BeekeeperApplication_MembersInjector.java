/*
 * Sets the application class's injected fields from nine providers. injectMembers asks each
 * provider for one value and stores it through a matching static setter, in a fixed order. The
 * same static setters can be called directly by a component that already holds the values, as
 * DaggerAppComponent does. Fields are written directly, so each must be visible to this class in
 * its package, and every value is stored as given, with no null check here.
 */
package ch.beekeeper.app;

import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor;
import ch.beekeeper.sdk.core.analytics.Analytics;
import ch.beekeeper.sdk.core.analytics.PendoWrapper;
import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials;
import ch.beekeeper.sdk.core.config.BeekeeperConfig;
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.lifecycle.AppLifecycleObserver;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds only providers, not values, so one injector can fill many instances, and each injection
 * reads the providers again unless a provider caches its own result.
 */
public final class BeekeeperApplication_MembersInjector implements MembersInjector<BeekeeperApplication> {
  private final Provider<UncaughtExceptionHandler> uncaughtExceptionHandlerProvider;

  private final Provider<Analytics> analyticsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<BeekeeperCredentials> credentialsProvider;

  private final Provider<AppLifecycleObserver> appLifecycleObserverProvider;

  private final Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider;

  private final Provider<BeekeeperConfig> configProvider;

  private final Provider<FileDownloadWorker.Starter> fileDownloadWorkerStarterProvider;

  private final Provider<PendoWrapper> pendoWrapperProvider;

  /**
   * Providers are stored as passed; none is read until injectMembers, so a provider may be wired
   * before its own dependencies are ready.
   */
  public BeekeeperApplication_MembersInjector(
      Provider<UncaughtExceptionHandler> uncaughtExceptionHandlerProvider,
      Provider<Analytics> analyticsProvider, Provider<UserPreferences> preferencesProvider,
      Provider<BeekeeperCredentials> credentialsProvider,
      Provider<AppLifecycleObserver> appLifecycleObserverProvider,
      Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider,
      Provider<BeekeeperConfig> configProvider,
      Provider<FileDownloadWorker.Starter> fileDownloadWorkerStarterProvider,
      Provider<PendoWrapper> pendoWrapperProvider) {
    this.uncaughtExceptionHandlerProvider = uncaughtExceptionHandlerProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.credentialsProvider = credentialsProvider;
    this.appLifecycleObserverProvider = appLifecycleObserverProvider;
    this.xmppConnectionMonitorProvider = xmppConnectionMonitorProvider;
    this.configProvider = configProvider;
    this.fileDownloadWorkerStarterProvider = fileDownloadWorkerStarterProvider;
    this.pendoWrapperProvider = pendoWrapperProvider;
  }

  /**
   * Forwards to the constructor, typed as the MembersInjector interface so callers depend on
   * nothing beyond injectMembers.
   */
  public static MembersInjector<BeekeeperApplication> create(
      Provider<UncaughtExceptionHandler> uncaughtExceptionHandlerProvider,
      Provider<Analytics> analyticsProvider, Provider<UserPreferences> preferencesProvider,
      Provider<BeekeeperCredentials> credentialsProvider,
      Provider<AppLifecycleObserver> appLifecycleObserverProvider,
      Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider,
      Provider<BeekeeperConfig> configProvider,
      Provider<FileDownloadWorker.Starter> fileDownloadWorkerStarterProvider,
      Provider<PendoWrapper> pendoWrapperProvider) {
    return new BeekeeperApplication_MembersInjector(uncaughtExceptionHandlerProvider, analyticsProvider, preferencesProvider, credentialsProvider, appLifecycleObserverProvider, xmppConnectionMonitorProvider, configProvider, fileDownloadWorkerStarterProvider, pendoWrapperProvider);
  }

  @Override
  public void injectMembers(BeekeeperApplication instance) {
    // Each get happens just before its store, so if a provider throws, the fields set above stay
    // set and the ones below stay untouched; reordering these lines changes which providers run
    // first.
    injectUncaughtExceptionHandler(instance, uncaughtExceptionHandlerProvider.get());
    injectAnalytics(instance, analyticsProvider.get());
    injectPreferences(instance, preferencesProvider.get());
    injectCredentials(instance, credentialsProvider.get());
    injectAppLifecycleObserver(instance, appLifecycleObserverProvider.get());
    injectXmppConnectionMonitor(instance, xmppConnectionMonitorProvider.get());
    injectConfig(instance, configProvider.get());
    injectFileDownloadWorkerStarter(instance, fileDownloadWorkerStarterProvider.get());
    injectPendoWrapper(instance, pendoWrapperProvider.get());
  }

  /**
   * Plain field store: an earlier value is overwritten, and null is stored as is.
   */
  public static void injectUncaughtExceptionHandler(BeekeeperApplication instance,
      UncaughtExceptionHandler uncaughtExceptionHandler) {
    instance.uncaughtExceptionHandler = uncaughtExceptionHandler;
  }

  public static void injectAnalytics(BeekeeperApplication instance, Analytics analytics) {
    instance.analytics = analytics;
  }

  public static void injectPreferences(BeekeeperApplication instance,
      UserPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectCredentials(BeekeeperApplication instance,
      BeekeeperCredentials credentials) {
    instance.credentials = credentials;
  }

  public static void injectAppLifecycleObserver(BeekeeperApplication instance,
      AppLifecycleObserver appLifecycleObserver) {
    instance.appLifecycleObserver = appLifecycleObserver;
  }

  public static void injectXmppConnectionMonitor(BeekeeperApplication instance,
      XMPPConnectionMonitor xmppConnectionMonitor) {
    instance.xmppConnectionMonitor = xmppConnectionMonitor;
  }

  public static void injectConfig(BeekeeperApplication instance, BeekeeperConfig config) {
    instance.config = config;
  }

  public static void injectFileDownloadWorkerStarter(BeekeeperApplication instance,
      FileDownloadWorker.Starter fileDownloadWorkerStarter) {
    // DaggerAppComponent passes a newly built Starter here on each injection, unlike the values it
    // keeps in DoubleCheck providers.
    instance.fileDownloadWorkerStarter = fileDownloadWorkerStarter;
  }

  public static void injectPendoWrapper(BeekeeperApplication instance, PendoWrapper pendoWrapper) {
    instance.pendoWrapper = pendoWrapper;
  }
}
