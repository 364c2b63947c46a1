/*
 * Dagger factory for MessageLengthValidator, which has no dependencies. One shared factory serves
 * every caller, while get still builds a new validator each time.
 */
package ch.beekeeper.features.chat.ui.chat.validator;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageLengthValidator_Factory implements Factory<MessageLengthValidator> {
  @Override
  public MessageLengthValidator get() {
    return newInstance();
  }

  public static MessageLengthValidator_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MessageLengthValidator newInstance() {
    return new MessageLengthValidator();
  }

  // The holder class is loaded on first use of INSTANCE, which creates the shared factory lazily
  // and only once.
  private static final class InstanceHolder {
    private static final MessageLengthValidator_Factory INSTANCE = new MessageLengthValidator_Factory();
  }
}
