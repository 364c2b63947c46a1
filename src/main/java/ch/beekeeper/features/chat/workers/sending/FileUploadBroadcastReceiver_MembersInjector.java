/*
 * Sets the message-sending-service starter on a FileUploadBroadcastReceiver instance that Dagger
 * did not construct. injectMembers must run before the receiver reads that field.
 */
package ch.beekeeper.features.chat.workers.sending;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FileUploadBroadcastReceiver_MembersInjector implements MembersInjector<FileUploadBroadcastReceiver> {
  /**
   * The starter is requested from this provider on each injectMembers call. Whether two receivers
   * share one starter depends on the binding's scope.
   */
  private final Provider<MessageSendingService.Starter> messageSendingServiceStarterProvider;

  public FileUploadBroadcastReceiver_MembersInjector(
      Provider<MessageSendingService.Starter> messageSendingServiceStarterProvider) {
    this.messageSendingServiceStarterProvider = messageSendingServiceStarterProvider;
  }

  public static MembersInjector<FileUploadBroadcastReceiver> create(
      Provider<MessageSendingService.Starter> messageSendingServiceStarterProvider) {
    return new FileUploadBroadcastReceiver_MembersInjector(messageSendingServiceStarterProvider);
  }

  @Override
  public void injectMembers(FileUploadBroadcastReceiver instance) {
    // Fetches a starter from the provider and assigns it through the static setter below.
    injectMessageSendingServiceStarter(instance, messageSendingServiceStarterProvider.get());
  }

  public static void injectMessageSendingServiceStarter(FileUploadBroadcastReceiver instance,
      MessageSendingService.Starter messageSendingServiceStarter) {
    // Writes the receiver's field directly, so that field must stay non-private and reachable from
    // this package.
    instance.messageSendingServiceStarter = messageSendingServiceStarter;
  }
}
