/*
 * Fills a ChatFragment's injected fields from eight providers. Six of the fields belong to its
 * base fragment and are written through BaseFragment_MembersInjector's setters. The last two are
 * ChatFragment's own and are written by the static setters here. injectMembers takes a fresh value
 * from every provider on each call, so the fragment gets whatever each provider's scoping hands
 * out.
 */
package ch.beekeeper.features.chat.ui.chat;

import androidx.lifecycle.ViewModelProvider;

import ch.beekeeper.features.chat.ui.chat.views.helpers.JumpToBottomScrollHelper;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.ui.config.BeekeeperColors;
import ch.beekeeper.sdk.ui.fragments.BaseFragment_MembersInjector;
import ch.beekeeper.sdk.ui.pushnotifications.PushNotificationHandler;
import ch.beekeeper.sdk.ui.utils.ErrorHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds providers, not values, so one injector can serve every ChatFragment the component injects.
 */
public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<BeekeeperColors> colorsProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<FeatureFlags> featureFlagsProvider;

  private final Provider<ConnectivityService> networkProvider;

  private final Provider<ErrorHandler> errorHandlerProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  private final Provider<JumpToBottomScrollHelper> jumpToBottomScrollHelperProvider;

  private final Provider<PushNotificationHandler> pushNotificationHandlerProvider;

  public ChatFragment_MembersInjector(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider, Provider<FeatureFlags> featureFlagsProvider,
      Provider<ConnectivityService> networkProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<JumpToBottomScrollHelper> jumpToBottomScrollHelperProvider,
      Provider<PushNotificationHandler> pushNotificationHandlerProvider) {
    this.colorsProvider = colorsProvider;
    this.preferencesProvider = preferencesProvider;
    this.featureFlagsProvider = featureFlagsProvider;
    this.networkProvider = networkProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.jumpToBottomScrollHelperProvider = jumpToBottomScrollHelperProvider;
    this.pushNotificationHandlerProvider = pushNotificationHandlerProvider;
  }

  /**
   * Used by the component to build the injector; it only stores the providers, which are first
   * read in injectMembers.
   */
  public static MembersInjector<ChatFragment> create(Provider<BeekeeperColors> colorsProvider,
      Provider<UserPreferences> preferencesProvider, Provider<FeatureFlags> featureFlagsProvider,
      Provider<ConnectivityService> networkProvider, Provider<ErrorHandler> errorHandlerProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider,
      Provider<JumpToBottomScrollHelper> jumpToBottomScrollHelperProvider,
      Provider<PushNotificationHandler> pushNotificationHandlerProvider) {
    return new ChatFragment_MembersInjector(colorsProvider, preferencesProvider, featureFlagsProvider, networkProvider, errorHandlerProvider, viewModelFactoryProvider, jumpToBottomScrollHelperProvider, pushNotificationHandlerProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // Base-class fields go through the base class's own setters, so this injector needs only those
    // methods to reach them.
    BaseFragment_MembersInjector.injectColors(instance, colorsProvider.get());
    BaseFragment_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    BaseFragment_MembersInjector.injectFeatureFlags(instance, featureFlagsProvider.get());
    BaseFragment_MembersInjector.injectNetwork(instance, networkProvider.get());
    BaseFragment_MembersInjector.injectErrorHandler(instance, errorHandlerProvider.get());
    BaseFragment_MembersInjector.injectViewModelFactory(instance, viewModelFactoryProvider.get());
    // ChatFragment's own fields are set after all the base ones.
    injectJumpToBottomScrollHelper(instance, jumpToBottomScrollHelperProvider.get());
    injectPushNotificationHandler(instance, pushNotificationHandlerProvider.get());
  }

  public static void injectJumpToBottomScrollHelper(ChatFragment instance,
      JumpToBottomScrollHelper jumpToBottomScrollHelper) {
    // The field is assigned directly, so jumpToBottomScrollHelper must stay non-private in
    // ChatFragment.
    instance.jumpToBottomScrollHelper = jumpToBottomScrollHelper;
  }

  public static void injectPushNotificationHandler(ChatFragment instance,
      PushNotificationHandler pushNotificationHandler) {
    // Likewise, pushNotificationHandler must stay non-private and keep this type.
    instance.pushNotificationHandler = pushNotificationHandler;
  }
}
