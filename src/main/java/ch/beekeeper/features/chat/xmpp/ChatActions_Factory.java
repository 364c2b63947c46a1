/*
 * Creates ChatActions from a ChatEventHandler and a SchedulerProvider, each requested from its
 * provider on every get() call.
 */
package ch.beekeeper.features.chat.xmpp;

import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatActions_Factory implements Factory<ChatActions> {
  private final Provider<ChatEventHandler> chatEventHandlerProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public ChatActions_Factory(Provider<ChatEventHandler> chatEventHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    this.chatEventHandlerProvider = chatEventHandlerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ChatActions get() {
    // Whether all ChatActions share one event handler depends on how ChatEventHandler is bound.
    // Its own factory builds a new handler on each call.
    return newInstance(chatEventHandlerProvider.get(), schedulerProvider.get());
  }

  public static ChatActions_Factory create(Provider<ChatEventHandler> chatEventHandlerProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new ChatActions_Factory(chatEventHandlerProvider, schedulerProvider);
  }

  // Builds a ChatActions directly from dependencies already at hand, skipping the providers.
  public static ChatActions newInstance(ChatEventHandler chatEventHandler,
      SchedulerProvider schedulerProvider) {
    return new ChatActions(chatEventHandler, schedulerProvider);
  }
}
