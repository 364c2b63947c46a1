/*
 * Supplies ChatAnalytics, which takes no arguments: create always returns one shared factory held
 * in a holder class loaded on first use, while get builds a new ChatAnalytics on every call.
 */
package ch.beekeeper.features.chat.analytics;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatAnalytics_Factory implements Factory<ChatAnalytics> {
  @Override
  public ChatAnalytics get() {
    return newInstance();
  }

  public static ChatAnalytics_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChatAnalytics newInstance() {
    return new ChatAnalytics();
  }

  private static final class InstanceHolder {
    private static final ChatAnalytics_Factory INSTANCE = new ChatAnalytics_Factory();
  }
}
