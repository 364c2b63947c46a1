/*
 * Dagger factory for CreateTaskLinkUseCase, which needs no dependencies. The static create always
 * returns one shared factory, while every get() builds a new use case.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CreateTaskLinkUseCase_Factory implements Factory<CreateTaskLinkUseCase> {
  @Override
  public CreateTaskLinkUseCase get() {
    return newInstance();
  }

  public static CreateTaskLinkUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CreateTaskLinkUseCase newInstance() {
    return new CreateTaskLinkUseCase();
  }

  // JVM class initialization builds INSTANCE once, the first time create touches this holder, even
  // across threads.
  private static final class InstanceHolder {
    private static final CreateTaskLinkUseCase_Factory INSTANCE = new CreateTaskLinkUseCase_Factory();
  }
}
