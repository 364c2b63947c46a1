package ch.beekeeper.features.chat.usecases.unreadmarker;

import ch.beekeeper.features.chat.data.repositories.UnreadMarkerRepository;
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UpdateUnreadMarkerUseCase_Factory implements Factory<UpdateUnreadMarkerUseCase> {
  private final Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider;

  private final Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider;

  private final Provider<CheckIfCanUpdateUnreadMarkerUseCase> checkIfCanUpdateUnreadMarkerUseCaseProvider;

  public UpdateUnreadMarkerUseCase_Factory(Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider,
      Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider,
      Provider<CheckIfCanUpdateUnreadMarkerUseCase> checkIfCanUpdateUnreadMarkerUseCaseProvider) {
    this.xmppConnectionMonitorProvider = xmppConnectionMonitorProvider;
    this.unreadMarkerRepositoryProvider = unreadMarkerRepositoryProvider;
    this.checkIfCanUpdateUnreadMarkerUseCaseProvider = checkIfCanUpdateUnreadMarkerUseCaseProvider;
  }

  @Override
  public UpdateUnreadMarkerUseCase get() {
    return newInstance(xmppConnectionMonitorProvider.get(), unreadMarkerRepositoryProvider.get(), checkIfCanUpdateUnreadMarkerUseCaseProvider.get());
  }

  public static UpdateUnreadMarkerUseCase_Factory create(Provider<XMPPConnectionMonitor> xmppConnectionMonitorProvider,
      Provider<UnreadMarkerRepository> unreadMarkerRepositoryProvider,
      Provider<CheckIfCanUpdateUnreadMarkerUseCase> checkIfCanUpdateUnreadMarkerUseCaseProvider) {
    return new UpdateUnreadMarkerUseCase_Factory(xmppConnectionMonitorProvider, unreadMarkerRepositoryProvider, checkIfCanUpdateUnreadMarkerUseCaseProvider);
  }

  public static UpdateUnreadMarkerUseCase newInstance(XMPPConnectionMonitor xmppConnectionMonitor,
      UnreadMarkerRepository unreadMarkerRepository,
      CheckIfCanUpdateUnreadMarkerUseCase checkIfCanUpdateUnreadMarkerUseCase) {
    return new UpdateUnreadMarkerUseCase(xmppConnectionMonitor, unreadMarkerRepository, checkIfCanUpdateUnreadMarkerUseCase);
  }
}
