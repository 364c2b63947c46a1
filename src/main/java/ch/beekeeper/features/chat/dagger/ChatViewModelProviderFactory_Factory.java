/*
 * Supplies ChatViewModelProviderFactory from a provider of the class-to-provider map. get reads
 * the map provider and constructs a new factory on every call, leaving any reuse to whatever wraps
 * this factory.
 */
package ch.beekeeper.features.chat.dagger;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatViewModelProviderFactory_Factory implements Factory<ChatViewModelProviderFactory> {
  // The Provider<ViewModel> value type has no wildcard because the Kotlin constructor marks it
  // @JvmSuppressWildcards; without that the two signatures would not match.
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public ChatViewModelProviderFactory_Factory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ChatViewModelProviderFactory get() {
    return newInstance(creatorsProvider.get());
  }

  public static ChatViewModelProviderFactory_Factory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new ChatViewModelProviderFactory_Factory(creatorsProvider);
  }

  public static ChatViewModelProviderFactory newInstance(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return new ChatViewModelProviderFactory(creators);
  }
}
