/*
 * Dagger factory for ProfileListItemsMapper, which needs no dependencies.
 */
package ch.beekeeper.sdk.ui.domains.profiles.utils;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ProfileListItemsMapper_Factory implements Factory<ProfileListItemsMapper> {
  @Override
  public ProfileListItemsMapper get() {
    return newInstance();
  }

  public static ProfileListItemsMapper_Factory create() {
    // Returns one shared factory held by InstanceHolder, yet get still builds a new mapper on each
    // call.
    return InstanceHolder.INSTANCE;
  }

  public static ProfileListItemsMapper newInstance() {
    return new ProfileListItemsMapper();
  }

  private static final class InstanceHolder {
    private static final ProfileListItemsMapper_Factory INSTANCE = new ProfileListItemsMapper_Factory();
  }
}
