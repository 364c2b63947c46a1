/*
 * Sets the service starter on a StartMessageSendingServiceWorker. The worker requests this
 * injection from ChatComponentProvider in doWork, before it uses the field.
 */
package ch.beekeeper.features.chat.workers.sending.usecases;

import ch.beekeeper.features.chat.workers.sending.MessageSendingService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ServiceSchedulerUseCase_StartMessageSendingServiceWorker_MembersInjector implements MembersInjector<ServiceSchedulerUseCase.StartMessageSendingServiceWorker> {
  /**
   * Requested anew on every injectMembers call, so each worker run gets a starter from the binding
   * as it stands at that time.
   */
  private final Provider<MessageSendingService.Starter> serviceStarterProvider;

  public ServiceSchedulerUseCase_StartMessageSendingServiceWorker_MembersInjector(Provider<MessageSendingService.Starter> serviceStarterProvider) {
    this.serviceStarterProvider = serviceStarterProvider;
  }

  public static MembersInjector<ServiceSchedulerUseCase.StartMessageSendingServiceWorker> create(Provider<MessageSendingService.Starter> serviceStarterProvider) {
    return new ServiceSchedulerUseCase_StartMessageSendingServiceWorker_MembersInjector(serviceStarterProvider);
  }

  @Override
  public void injectMembers(ServiceSchedulerUseCase.StartMessageSendingServiceWorker instance) {
    // Takes one starter from the provider and assigns it through the static setter.
    injectServiceStarter(instance, serviceStarterProvider.get());
  }

  public static void injectServiceStarter(ServiceSchedulerUseCase.StartMessageSendingServiceWorker instance,
      MessageSendingService.Starter serviceStarter) {
    // Assigns the worker's lateinit field directly. Until this runs, reading that field throws.
    instance.serviceStarter = serviceStarter;
  }
}
