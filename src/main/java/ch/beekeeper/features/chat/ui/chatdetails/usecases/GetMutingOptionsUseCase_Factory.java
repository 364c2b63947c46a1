/*
 * Lets Dagger create GetMutingOptionsUseCase. The use case has no dependencies, so one shared
 * factory is enough.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class GetMutingOptionsUseCase_Factory implements Factory<GetMutingOptionsUseCase> {
  @Override
  public GetMutingOptionsUseCase get() {
    return newInstance();
  }

  public static GetMutingOptionsUseCase_Factory create() {
    // Always returns the same holder instance rather than a new factory.
    return InstanceHolder.INSTANCE;
  }

  public static GetMutingOptionsUseCase newInstance() {
    return new GetMutingOptionsUseCase();
  }

  private static final class InstanceHolder {
    /**
     * Created once, on first access to InstanceHolder, through the JVM's class initialization.
     */
    private static final GetMutingOptionsUseCase_Factory INSTANCE = new GetMutingOptionsUseCase_Factory();
  }
}
