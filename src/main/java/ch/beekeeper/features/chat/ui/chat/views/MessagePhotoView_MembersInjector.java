/*
 * Sets the credentials of a MessagePhotoView, which the view reads to decide on and build the
 * Authorization header of its image requests. injectMembers takes one value from the Provider per
 * call, and the static injectCredentials writes the field directly.
 */
package ch.beekeeper.features.chat.ui.chat.views;

import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessagePhotoView_MembersInjector implements MembersInjector<MessagePhotoView> {
  private final Provider<BeekeeperCredentials> credentialsProvider;

  public MessagePhotoView_MembersInjector(Provider<BeekeeperCredentials> credentialsProvider) {
    this.credentialsProvider = credentialsProvider;
  }

  public static MembersInjector<MessagePhotoView> create(Provider<BeekeeperCredentials> credentialsProvider) {
    return new MessagePhotoView_MembersInjector(credentialsProvider);
  }

  @Override
  public void injectMembers(MessagePhotoView instance) {
    injectCredentials(instance, credentialsProvider.get());
  }

  public static void injectCredentials(MessagePhotoView instance, BeekeeperCredentials credentials) {
    instance.credentials = credentials;
  }
}
