/*
 * Supplies the ViewModelProvider.Factory built by ChatModule.provideViewModelProviderFactory from
 * a map of view model class to Provider. Each get() resolves the map provider and builds a new
 * factory from it.
 */
package ch.beekeeper.features.chat.dagger.modules;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ChatModule_ProvideViewModelProviderFactoryFactory implements Factory<ViewModelProvider.Factory> {
  // Values are Providers rather than instances, so holding the map creates no view model. The
  // entries come from @IntoMap bindings such as those in ChatViewModelModule.
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider;

  public ChatModule_ProvideViewModelProviderFactoryFactory(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    this.creatorsProvider = creatorsProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideViewModelProviderFactory(creatorsProvider.get());
  }

  public static ChatModule_ProvideViewModelProviderFactoryFactory create(Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> creatorsProvider) {
    return new ChatModule_ProvideViewModelProviderFactoryFactory(creatorsProvider);
  }

  public static ViewModelProvider.Factory provideViewModelProviderFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
    return Preconditions.checkNotNullFromProvides(ChatModule.provideViewModelProviderFactory(creators));
  }
}
