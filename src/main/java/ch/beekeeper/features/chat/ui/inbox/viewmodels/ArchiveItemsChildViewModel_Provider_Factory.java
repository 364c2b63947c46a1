/*
 * Builds ArchiveItemsChildViewModel.Provider by handing over the view model's provider itself, not
 * a resolved instance, so no child view model is created when the wrapper is.
 */
package ch.beekeeper.features.chat.ui.inbox.viewmodels;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ArchiveItemsChildViewModel_Provider_Factory implements Factory<ArchiveItemsChildViewModel.Provider> {
  private final Provider<ArchiveItemsChildViewModel> providerProvider;

  public ArchiveItemsChildViewModel_Provider_Factory(Provider<ArchiveItemsChildViewModel> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public ArchiveItemsChildViewModel.Provider get() {
    // providerProvider is passed without calling get(), so it is resolved later, by the wrapper.
    return newInstance(providerProvider);
  }

  public static ArchiveItemsChildViewModel_Provider_Factory create(Provider<ArchiveItemsChildViewModel> providerProvider) {
    return new ArchiveItemsChildViewModel_Provider_Factory(providerProvider);
  }

  public static ArchiveItemsChildViewModel.Provider newInstance(Provider<ArchiveItemsChildViewModel> provider) {
    return new ArchiveItemsChildViewModel.Provider(provider);
  }
}
