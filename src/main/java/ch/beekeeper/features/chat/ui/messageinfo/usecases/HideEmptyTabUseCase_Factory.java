/*
 * Supplies HideEmptyTabUseCase to Dagger. The use case has no dependencies, so one shared factory
 * serves every caller, while each get still builds a new use case.
 */
package ch.beekeeper.features.chat.ui.messageinfo.usecases;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class HideEmptyTabUseCase_Factory implements Factory<HideEmptyTabUseCase> {
  @Override
  public HideEmptyTabUseCase get() {
    return newInstance();
  }

  public static HideEmptyTabUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HideEmptyTabUseCase newInstance() {
    return new HideEmptyTabUseCase();
  }

  // The holder class keeps the shared factory lazy: the JVM creates it on the first call to
  // create.
  private static final class InstanceHolder {
    private static final HideEmptyTabUseCase_Factory INSTANCE = new HideEmptyTabUseCase_Factory();
  }
}
