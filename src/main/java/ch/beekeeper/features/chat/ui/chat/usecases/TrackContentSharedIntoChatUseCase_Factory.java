/*
 * Dagger factory for TrackContentSharedIntoChatUseCase. create stores a SharingAnalytics provider
 * and a FileUtils provider, and get resolves both on every call before passing them to
 * newInstance, which calls the constructor.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.ui.analytics.SharingAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Silences the listed warnings for the whole class; an annotation like this does not change what
 * the factory does at run time.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrackContentSharedIntoChatUseCase_Factory implements Factory<TrackContentSharedIntoChatUseCase> {
  private final Provider<SharingAnalytics> sharingAnalyticsProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  public TrackContentSharedIntoChatUseCase_Factory(Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<FileUtils> fileUtilsProvider) {
    this.sharingAnalyticsProvider = sharingAnalyticsProvider;
    this.fileUtilsProvider = fileUtilsProvider;
  }

  @Override
  public TrackContentSharedIntoChatUseCase get() {
    // Providers are resolved in constructor order: sharing analytics first, then file utils.
    return newInstance(sharingAnalyticsProvider.get(), fileUtilsProvider.get());
  }

  public static TrackContentSharedIntoChatUseCase_Factory create(Provider<SharingAnalytics> sharingAnalyticsProvider,
      Provider<FileUtils> fileUtilsProvider) {
    return new TrackContentSharedIntoChatUseCase_Factory(sharingAnalyticsProvider, fileUtilsProvider);
  }

  public static TrackContentSharedIntoChatUseCase newInstance(SharingAnalytics sharingAnalytics,
      FileUtils fileUtils) {
    return new TrackContentSharedIntoChatUseCase(sharingAnalytics, fileUtils);
  }
}
