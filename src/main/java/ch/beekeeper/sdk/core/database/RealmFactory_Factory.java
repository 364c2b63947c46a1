/*
 * Dagger factory for RealmFactory. Every get() reads the context from its provider and builds a
 * new RealmFactory, so each instance keeps its own configuration cache unless the component scopes
 * it.
 */
package ch.beekeeper.sdk.core.database;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class RealmFactory_Factory implements Factory<RealmFactory> {
  private final Provider<Context> contextProvider;

  public RealmFactory_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RealmFactory get() {
    return newInstance(contextProvider.get());
  }

  public static RealmFactory_Factory create(Provider<Context> contextProvider) {
    return new RealmFactory_Factory(contextProvider);
  }

  public static RealmFactory newInstance(Context context) {
    return new RealmFactory(context);
  }
}
