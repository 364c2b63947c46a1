/*
 * Fills the three use-case fields of a MessageSendingService instance that was created outside
 * Dagger and so cannot take them through its constructor. Each injectMembers call takes one value
 * from every provider and writes it through the matching static setter. The service must be
 * injected before it touches any of these fields.
 */
package ch.beekeeper.features.chat.workers.sending;

import ch.beekeeper.features.chat.workers.sending.usecases.CleanUpSentMessagesUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.ProcessOutgoingMessagesUseCase;
import ch.beekeeper.features.chat.workers.sending.usecases.ServiceSchedulerUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageSendingService_MembersInjector implements MembersInjector<MessageSendingService> {
  /**
   * Holds one provider per injected field. Nothing is built when the injector is created; values
   * are requested only in injectMembers.
   */
  private final Provider<CleanUpSentMessagesUseCase> cleanUpSentMessagesUseCaseProvider;

  private final Provider<ProcessOutgoingMessagesUseCase> processOutgoingMessagesUseCaseProvider;

  private final Provider<ServiceSchedulerUseCase> serviceSchedulerUseCaseProvider;

  public MessageSendingService_MembersInjector(Provider<CleanUpSentMessagesUseCase> cleanUpSentMessagesUseCaseProvider,
      Provider<ProcessOutgoingMessagesUseCase> processOutgoingMessagesUseCaseProvider,
      Provider<ServiceSchedulerUseCase> serviceSchedulerUseCaseProvider) {
    this.cleanUpSentMessagesUseCaseProvider = cleanUpSentMessagesUseCaseProvider;
    this.processOutgoingMessagesUseCaseProvider = processOutgoingMessagesUseCaseProvider;
    this.serviceSchedulerUseCaseProvider = serviceSchedulerUseCaseProvider;
  }

  public static MembersInjector<MessageSendingService> create(Provider<CleanUpSentMessagesUseCase> cleanUpSentMessagesUseCaseProvider,
      Provider<ProcessOutgoingMessagesUseCase> processOutgoingMessagesUseCaseProvider,
      Provider<ServiceSchedulerUseCase> serviceSchedulerUseCaseProvider) {
    // Builds an injector from the same three providers the constructor takes.
    return new MessageSendingService_MembersInjector(cleanUpSentMessagesUseCaseProvider, processOutgoingMessagesUseCaseProvider, serviceSchedulerUseCaseProvider);
  }

  @Override
  public void injectMembers(MessageSendingService instance) {
    // Every call asks each provider anew. Two services injected one after the other therefore get
    // separate values unless the bindings are scoped.
    injectCleanUpSentMessagesUseCase(instance, cleanUpSentMessagesUseCaseProvider.get());
    injectProcessOutgoingMessagesUseCase(instance, processOutgoingMessagesUseCaseProvider.get());
    injectServiceSchedulerUseCase(instance, serviceSchedulerUseCaseProvider.get());
  }

  public static void injectCleanUpSentMessagesUseCase(MessageSendingService instance,
      CleanUpSentMessagesUseCase cleanUpSentMessagesUseCase) {
    // The setters assign the service's fields directly, so those fields must stay non-private.
    // Each setter can also be called alone to set just its one field.
    instance.cleanUpSentMessagesUseCase = cleanUpSentMessagesUseCase;
  }

  public static void injectProcessOutgoingMessagesUseCase(MessageSendingService instance,
      ProcessOutgoingMessagesUseCase processOutgoingMessagesUseCase) {
    instance.processOutgoingMessagesUseCase = processOutgoingMessagesUseCase;
  }

  public static void injectServiceSchedulerUseCase(MessageSendingService instance,
      ServiceSchedulerUseCase serviceSchedulerUseCase) {
    instance.serviceSchedulerUseCase = serviceSchedulerUseCase;
  }
}
