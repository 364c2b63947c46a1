package ch.beekeeper.features.chat.utils.bottomnavigation.usecases;

import ch.beekeeper.features.chat.data.repositories.RedDotRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FetchRedDotUseCase_Factory implements Factory<FetchRedDotUseCase> {
  private final Provider<RedDotRepository> redDotRepositoryProvider;

  public FetchRedDotUseCase_Factory(Provider<RedDotRepository> redDotRepositoryProvider) {
    this.redDotRepositoryProvider = redDotRepositoryProvider;
  }

  @Override
  public FetchRedDotUseCase get() {
    return newInstance(redDotRepositoryProvider.get());
  }

  public static FetchRedDotUseCase_Factory create(Provider<RedDotRepository> redDotRepositoryProvider) {
    return new FetchRedDotUseCase_Factory(redDotRepositoryProvider);
  }

  public static FetchRedDotUseCase newInstance(RedDotRepository redDotRepository) {
    return new FetchRedDotUseCase(redDotRepository);
  }
}
