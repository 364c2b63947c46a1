/*
 * Fills the three injected fields of a TabRegistrator. Each instance keeps three providers, and
 * injectMembers takes one value from each provider on every call and passes it to the matching
 * static setter. The setters write the fields directly, so those fields must stay visible to this
 * package under these names and types. The setters can also be called on their own with a ready
 * value.
 */
package ch.beekeeper.features.chat.initialization;

import ch.beekeeper.features.chat.analytics.ChatAnalytics;
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.ShouldShowRedDotUseCase;
import ch.beekeeper.sdk.ui.navigation.HomeTabProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TabRegistrator_MembersInjector implements MembersInjector<TabRegistrator> {
  private final Provider<HomeTabProvider> homeTabProvider;

  private final Provider<ChatAnalytics> chatAnalyticsProvider;

  private final Provider<ShouldShowRedDotUseCase> shouldShowRedDotUseCaseProvider;

  public TabRegistrator_MembersInjector(Provider<HomeTabProvider> homeTabProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider,
      Provider<ShouldShowRedDotUseCase> shouldShowRedDotUseCaseProvider) {
    this.homeTabProvider = homeTabProvider;
    this.chatAnalyticsProvider = chatAnalyticsProvider;
    this.shouldShowRedDotUseCaseProvider = shouldShowRedDotUseCaseProvider;
  }

  /**
   * Used by the component to build the injector; it only wraps the providers, which are not read
   * until injectMembers runs.
   */
  public static MembersInjector<TabRegistrator> create(Provider<HomeTabProvider> homeTabProvider,
      Provider<ChatAnalytics> chatAnalyticsProvider,
      Provider<ShouldShowRedDotUseCase> shouldShowRedDotUseCaseProvider) {
    return new TabRegistrator_MembersInjector(homeTabProvider, chatAnalyticsProvider, shouldShowRedDotUseCaseProvider);
  }

  @Override
  public void injectMembers(TabRegistrator instance) {
    // Every call asks each provider anew, so two injected instances may get the same object or
    // different ones, as the provider's scoping decides.
    injectHomeTabProvider(instance, homeTabProvider.get());
    injectChatAnalytics(instance, chatAnalyticsProvider.get());
    injectShouldShowRedDotUseCase(instance, shouldShowRedDotUseCaseProvider.get());
  }

  public static void injectHomeTabProvider(TabRegistrator instance, HomeTabProvider homeTabProvider) {
    instance.homeTabProvider = homeTabProvider;
  }

  public static void injectChatAnalytics(TabRegistrator instance, ChatAnalytics chatAnalytics) {
    instance.chatAnalytics = chatAnalytics;
  }

  public static void injectShouldShowRedDotUseCase(TabRegistrator instance,
      ShouldShowRedDotUseCase shouldShowRedDotUseCase) {
    instance.shouldShowRedDotUseCase = shouldShowRedDotUseCase;
  }
}
