/*
 * Dagger injector for UserSelectorActivity. injectMembers takes one ProfileServiceProvider from
 * its provider and writes it into the activity's profileService field.
 */
package ch.beekeeper.sdk.ui.activities;

import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets UserSelectorActivity's one injected field.
 */
public final class UserSelectorActivity_MembersInjector implements MembersInjector<UserSelectorActivity> {
  private final Provider<ProfileServiceProvider> profileServiceProvider;

  public UserSelectorActivity_MembersInjector(Provider<ProfileServiceProvider> profileServiceProvider) {
    this.profileServiceProvider = profileServiceProvider;
  }

  public static MembersInjector<UserSelectorActivity> create(
      Provider<ProfileServiceProvider> profileServiceProvider) {
    return new UserSelectorActivity_MembersInjector(profileServiceProvider);
  }

  @Override
  public void injectMembers(UserSelectorActivity instance) {
    // Takes a new get() on every call, so each injected activity gets whatever the binding yields
    // at that moment.
    injectProfileService(instance, profileServiceProvider.get());
  }

  public static void injectProfileService(UserSelectorActivity instance,
      ProfileServiceProvider profileService) {
    // Writes the field directly. This works because profileService is an internal lateinit
    // property, whose backing field Kotlin exposes to Java.
    instance.profileService = profileService;
  }
}
