/*
 * Builds a new ChatEventHandler on each get() call. The one shared factory object comes from the
 * holder class.
 */
package ch.beekeeper.features.chat.xmpp;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatEventHandler_Factory implements Factory<ChatEventHandler> {
  @Override
  public ChatEventHandler get() {
    return newInstance();
  }

  public static ChatEventHandler_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatEventHandler newInstance() {
    return new ChatEventHandler();
  }

  // Loaded on the first create() call, so the shared factory is built once and only when first
  // needed.
  private static final class InstanceHolder {
    private static final ChatEventHandler_Factory INSTANCE = new ChatEventHandler_Factory();
  }
}
