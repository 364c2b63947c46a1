package ch.beekeeper.features.chat.ui.chat.usecases;

import ch.beekeeper.features.chat.data.ChatRepository;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UserTypingUseCase_Factory implements Factory<UserTypingUseCase> {
  private final Provider<ChatRepository> chatRepositoryProvider;

  private final Provider<UserPreferences> preferencesProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  public UserTypingUseCase_Factory(Provider<ChatRepository> chatRepositoryProvider,
      Provider<UserPreferences> preferencesProvider, Provider<SchedulerProvider> schedulerProvider) {
    this.chatRepositoryProvider = chatRepositoryProvider;
    this.preferencesProvider = preferencesProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public UserTypingUseCase get() {
    return newInstance(chatRepositoryProvider.get(), preferencesProvider.get(), schedulerProvider.get());
  }

  public static UserTypingUseCase_Factory create(Provider<ChatRepository> chatRepositoryProvider,
      Provider<UserPreferences> preferencesProvider, Provider<SchedulerProvider> schedulerProvider) {
    return new UserTypingUseCase_Factory(chatRepositoryProvider, preferencesProvider, schedulerProvider);
  }

  public static UserTypingUseCase newInstance(ChatRepository chatRepository,
      UserPreferences preferences, SchedulerProvider schedulerProvider) {
    return new UserTypingUseCase(chatRepository, preferences, schedulerProvider);
  }
}
