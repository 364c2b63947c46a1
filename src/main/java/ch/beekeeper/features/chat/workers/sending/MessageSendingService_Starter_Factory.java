/*
 * Builds MessageSendingService.Starter objects from the Android Context that the component
 * provides. get() makes a new starter on every call.
 */
package ch.beekeeper.features.chat.workers.sending;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageSendingService_Starter_Factory implements Factory<MessageSendingService.Starter> {
  private final Provider<Context> contextProvider;

  public MessageSendingService_Starter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MessageSendingService.Starter get() {
    // The Context is requested from its provider at each call, so each starter gets whatever
    // Context the binding yields at that moment.
    return newInstance(contextProvider.get());
  }

  public static MessageSendingService_Starter_Factory create(Provider<Context> contextProvider) {
    return new MessageSendingService_Starter_Factory(contextProvider);
  }

  // Constructs a starter directly, without a provider, for callers that already hold a Context.
  public static MessageSendingService.Starter newInstance(Context context) {
    return new MessageSendingService.Starter(context);
  }
}
