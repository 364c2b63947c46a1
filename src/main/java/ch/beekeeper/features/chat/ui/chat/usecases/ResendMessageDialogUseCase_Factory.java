/*
 * Supplies ResendMessageDialogUseCase, which needs no dependencies, so one shared factory is
 * enough.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ResendMessageDialogUseCase_Factory implements Factory<ResendMessageDialogUseCase> {
  @Override
  public ResendMessageDialogUseCase get() {
    return newInstance();
  }

  public static ResendMessageDialogUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ResendMessageDialogUseCase newInstance() {
    return new ResendMessageDialogUseCase();
  }

  // The holder class is initialised on the first use of create, which gives a lazily built single
  // factory without locking.
  private static final class InstanceHolder {
    private static final ResendMessageDialogUseCase_Factory INSTANCE = new ResendMessageDialogUseCase_Factory();
  }
}
