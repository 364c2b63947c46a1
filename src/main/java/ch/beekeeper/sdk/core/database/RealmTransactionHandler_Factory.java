/*
 * Dagger factory for RealmTransactionHandler. Every get() reads the context from the provider and
 * builds a new handler, so unless the component scopes it, every injection gets its own handler
 * and, through it, its own RealmFactory.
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
public final class RealmTransactionHandler_Factory implements Factory<RealmTransactionHandler> {
  private final Provider<Context> contextProvider;

  public RealmTransactionHandler_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RealmTransactionHandler get() {
    return newInstance(contextProvider.get());
  }

  public static RealmTransactionHandler_Factory create(Provider<Context> contextProvider) {
    return new RealmTransactionHandler_Factory(contextProvider);
  }

  // get() calls this too, so both ways build the handler the same way.
  public static RealmTransactionHandler newInstance(Context context) {
    return new RealmTransactionHandler(context);
  }
}
