package ch.beekeeper.features.chat.data.services;

import ch.beekeeper.sdk.core.client.v2.APIManager;
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GroupChatServiceProvider_Factory implements Factory<GroupChatServiceProvider> {
  private final Provider<APIManager> apiManagerProvider;

  private final Provider<BeekeeperClient> beekeeperClientProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public GroupChatServiceProvider_Factory(Provider<APIManager> apiManagerProvider,
      Provider<BeekeeperClient> beekeeperClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.apiManagerProvider = apiManagerProvider;
    this.beekeeperClientProvider = beekeeperClientProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public GroupChatServiceProvider get() {
    return newInstance(apiManagerProvider.get(), beekeeperClientProvider.get(), schedulerProvider.get());
  }

  public static GroupChatServiceProvider_Factory create(Provider<APIManager> apiManagerProvider,
      Provider<BeekeeperClient> beekeeperClientProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new GroupChatServiceProvider_Factory(apiManagerProvider, beekeeperClientProvider, schedulerProvider);
  }

  public static GroupChatServiceProvider newInstance(APIManager apiManager,
      BeekeeperClient beekeeperClient, SchedulerProvider schedulerProvider) {
    return new GroupChatServiceProvider(apiManager, beekeeperClient, schedulerProvider);
  }
}
