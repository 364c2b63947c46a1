/*
 * Supplies SendFileMessagesUseCase to Dagger from a single provider of the single-message use
 * case.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SendFileMessagesUseCase_Factory implements Factory<SendFileMessagesUseCase> {
  private final Provider<SendMessageUseCase> sendMessageUseCaseProvider;

  public SendFileMessagesUseCase_Factory(Provider<SendMessageUseCase> sendMessageUseCaseProvider) {
    this.sendMessageUseCaseProvider = sendMessageUseCaseProvider;
  }

  @Override
  public SendFileMessagesUseCase get() {
    // Each call resolves the provider and builds a new use case around the value it returns.
    return newInstance(sendMessageUseCaseProvider.get());
  }

  public static SendFileMessagesUseCase_Factory create(Provider<SendMessageUseCase> sendMessageUseCaseProvider) {
    return new SendFileMessagesUseCase_Factory(sendMessageUseCaseProvider);
  }

  // Builds the use case from a ready single-message use case, without the graph.
  public static SendFileMessagesUseCase newInstance(SendMessageUseCase sendMessageUseCase) {
    return new SendFileMessagesUseCase(sendMessageUseCase);
  }
}
