/*
 * Dagger factory for MessagesPlayerUseCase, whose only dependency is a RemotePlayerUseCase. get()
 * takes that dependency from the provider on each call and builds the use case through
 * newInstance.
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
public final class MessagesPlayerUseCase_Factory implements Factory<MessagesPlayerUseCase> {
  private final Provider<RemotePlayerUseCase> remotePlayerUseCaseProvider;

  public MessagesPlayerUseCase_Factory(Provider<RemotePlayerUseCase> remotePlayerUseCaseProvider) {
    this.remotePlayerUseCaseProvider = remotePlayerUseCaseProvider;
  }

  @Override
  public MessagesPlayerUseCase get() {
    // Each get() returns a new MessagesPlayerUseCase; the provider decides whether they share one
    // RemotePlayerUseCase.
    return newInstance(remotePlayerUseCaseProvider.get());
  }

  public static MessagesPlayerUseCase_Factory create(Provider<RemotePlayerUseCase> remotePlayerUseCaseProvider) {
    return new MessagesPlayerUseCase_Factory(remotePlayerUseCaseProvider);
  }

  public static MessagesPlayerUseCase newInstance(RemotePlayerUseCase remotePlayerUseCase) {
    return new MessagesPlayerUseCase(remotePlayerUseCase);
  }
}
