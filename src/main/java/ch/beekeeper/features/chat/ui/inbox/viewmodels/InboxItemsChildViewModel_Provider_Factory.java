/*
 * Builds InboxItemsChildViewModel.Provider for Dagger from a provider of the child view model.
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
public final class InboxItemsChildViewModel_Provider_Factory implements Factory<InboxItemsChildViewModel.Provider> {
  private final Provider<InboxItemsChildViewModel> providerProvider;

  public InboxItemsChildViewModel_Provider_Factory(Provider<InboxItemsChildViewModel> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public InboxItemsChildViewModel.Provider get() {
    // Passes the provider itself, not a value taken from it, so no child view model is built when
    // this get runs; building is left to the nested Provider.
    return newInstance(providerProvider);
  }

  public static InboxItemsChildViewModel_Provider_Factory create(Provider<InboxItemsChildViewModel> providerProvider) {
    return new InboxItemsChildViewModel_Provider_Factory(providerProvider);
  }

  public static InboxItemsChildViewModel.Provider newInstance(Provider<InboxItemsChildViewModel> provider) {
    return new InboxItemsChildViewModel.Provider(provider);
  }
}
