/*
 * Supplies MessageInfoViewModel objects to Dagger from seven stored providers: the Android
 * Application, three message-info use cases, a profile use case, a connectivity service and an
 * active chat monitor. Create or the constructor keeps the providers unresolved. Each get call
 * resolves all seven and passes them, in constructor order, to newInstance, which builds a fresh
 * view model. Callers that already hold the dependencies can use newInstance directly, with no
 * providers involved.
 */
package ch.beekeeper.features.chat.ui.messageinfo.viewmodels;

import android.app.Application;

import ch.beekeeper.features.chat.ui.messageinfo.usecases.FetchMessageDetailsUseCase;
import ch.beekeeper.features.chat.ui.messageinfo.usecases.GetOrFetchMessageUseCase;
import ch.beekeeper.features.chat.ui.messageinfo.usecases.HideEmptyTabUseCase;
import ch.beekeeper.features.chat.workers.sync.ActiveChatMonitor;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.ui.domains.profiles.usecases.ShowProfileUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MessageInfoViewModel_Factory implements Factory<MessageInfoViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<GetOrFetchMessageUseCase> getOrFetchMessageUseCaseProvider;

  private final Provider<FetchMessageDetailsUseCase> fetchMessageDetailsUseCaseProvider;

  private final Provider<HideEmptyTabUseCase> hideEmptyTabUseCaseProvider;

  private final Provider<ShowProfileUseCase> showProfileUseCaseProvider;

  /**
   * Named networkProvider although it supplies a ConnectivityService. Its value feeds the
   * parameter named network in newInstance.
   */
  private final Provider<ConnectivityService> networkProvider;

  private final Provider<ActiveChatMonitor> activeChatMonitorProvider;

  public MessageInfoViewModel_Factory(Provider<Application> applicationProvider,
      Provider<GetOrFetchMessageUseCase> getOrFetchMessageUseCaseProvider,
      Provider<FetchMessageDetailsUseCase> fetchMessageDetailsUseCaseProvider,
      Provider<HideEmptyTabUseCase> hideEmptyTabUseCaseProvider,
      Provider<ShowProfileUseCase> showProfileUseCaseProvider,
      Provider<ConnectivityService> networkProvider,
      Provider<ActiveChatMonitor> activeChatMonitorProvider) {
    // The fields are assigned as given, with no checks. A null provider only fails later, when get
    // calls it.
    this.applicationProvider = applicationProvider;
    this.getOrFetchMessageUseCaseProvider = getOrFetchMessageUseCaseProvider;
    this.fetchMessageDetailsUseCaseProvider = fetchMessageDetailsUseCaseProvider;
    this.hideEmptyTabUseCaseProvider = hideEmptyTabUseCaseProvider;
    this.showProfileUseCaseProvider = showProfileUseCaseProvider;
    this.networkProvider = networkProvider;
    this.activeChatMonitorProvider = activeChatMonitorProvider;
  }

  @Override
  public MessageInfoViewModel get() {
    // The providers are asked left to right in the listed order, once each per call. Every call
    // therefore yields a new view model built from whatever each provider returns at that moment.
    return newInstance(applicationProvider.get(), getOrFetchMessageUseCaseProvider.get(), fetchMessageDetailsUseCaseProvider.get(), hideEmptyTabUseCaseProvider.get(), showProfileUseCaseProvider.get(), networkProvider.get(), activeChatMonitorProvider.get());
  }

  public static MessageInfoViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<GetOrFetchMessageUseCase> getOrFetchMessageUseCaseProvider,
      Provider<FetchMessageDetailsUseCase> fetchMessageDetailsUseCaseProvider,
      Provider<HideEmptyTabUseCase> hideEmptyTabUseCaseProvider,
      Provider<ShowProfileUseCase> showProfileUseCaseProvider,
      Provider<ConnectivityService> networkProvider,
      Provider<ActiveChatMonitor> activeChatMonitorProvider) {
    // All seven provider types differ, so passing them in a different order than the constructor
    // declares would not compile.
    return new MessageInfoViewModel_Factory(applicationProvider, getOrFetchMessageUseCaseProvider, fetchMessageDetailsUseCaseProvider, hideEmptyTabUseCaseProvider, showProfileUseCaseProvider, networkProvider, activeChatMonitorProvider);
  }

  public static MessageInfoViewModel newInstance(Application application,
      GetOrFetchMessageUseCase getOrFetchMessageUseCase,
      FetchMessageDetailsUseCase fetchMessageDetailsUseCase,
      HideEmptyTabUseCase hideEmptyTabUseCase, ShowProfileUseCase showProfileUseCase,
      ConnectivityService network, ActiveChatMonitor activeChatMonitor) {
    // The values arrive already resolved, so this line only runs the MessageInfoViewModel
    // constructor. Its argument order must match that constructor's parameter list.
    return new MessageInfoViewModel(application, getOrFetchMessageUseCase, fetchMessageDetailsUseCase, hideEmptyTabUseCase, showProfileUseCase, network, activeChatMonitor);
  }
}
