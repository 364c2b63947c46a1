/*
 * Supplies EmojiConverter to dependency injection. get builds a new converter on every call, while
 * create always returns the one shared factory.
 */
package ch.beekeeper.sdk.ui.utils.emoji.converter;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class EmojiConverter_Factory implements Factory<EmojiConverter> {
  @Override
  public EmojiConverter get() {
    return newInstance();
  }

  public static EmojiConverter_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static EmojiConverter newInstance() {
    return new EmojiConverter();
  }

  // The JVM loads and initialises this holder once, on the first call to create.
  private static final class InstanceHolder {
    private static final EmojiConverter_Factory INSTANCE = new EmojiConverter_Factory();
  }
}
