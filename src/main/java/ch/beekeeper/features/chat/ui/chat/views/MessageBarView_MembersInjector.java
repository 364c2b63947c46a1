/*
 * Fills the schedulerProvider field of a MessageBarView. injectMembers takes one value from the
 * Provider on each call and passes it to the static injectSchedulerProvider, which writes the
 * field directly, so that field must not be private.
 */
package ch.beekeeper.features.chat.ui.chat.views;

import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageBarView_MembersInjector implements MembersInjector<MessageBarView> {
  private final Provider<SchedulerProvider> schedulerProvider;

  public MessageBarView_MembersInjector(Provider<SchedulerProvider> schedulerProvider) {
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<MessageBarView> create(Provider<SchedulerProvider> schedulerProvider) {
    return new MessageBarView_MembersInjector(schedulerProvider);
  }

  @Override
  public void injectMembers(MessageBarView instance) {
    injectSchedulerProvider(instance, schedulerProvider.get());
  }

  public static void injectSchedulerProvider(MessageBarView instance,
      SchedulerProvider schedulerProvider) {
    instance.schedulerProvider = schedulerProvider;
  }
}
