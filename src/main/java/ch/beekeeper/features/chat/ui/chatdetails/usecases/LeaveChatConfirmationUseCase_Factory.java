/*
 * Lets Dagger create LeaveChatConfirmationUseCase, which has no dependencies, so one shared
 * factory serves every request.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LeaveChatConfirmationUseCase_Factory implements Factory<LeaveChatConfirmationUseCase> {
  @Override
  public LeaveChatConfirmationUseCase get() {
    // Builds a new use case on each call, even though the factory itself is shared.
    return newInstance();
  }

  public static LeaveChatConfirmationUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LeaveChatConfirmationUseCase newInstance() {
    return new LeaveChatConfirmationUseCase();
  }

  private static final class InstanceHolder {
    /**
     * The JVM creates this on first use of InstanceHolder.
     */
    private static final LeaveChatConfirmationUseCase_Factory INSTANCE = new LeaveChatConfirmationUseCase_Factory();
  }
}
