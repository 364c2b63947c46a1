/*
 * Turns the bound Application into the graph's Context binding by way of UIModule.provideContext.
 * get reads the Application provider on each call, and the static method does the conversion.
 */
package ch.beekeeper.sdk.ui.dagger.modules;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class UIModule_ProvideContextFactory implements Factory<Context> {
  private final Provider<Application> applicationProvider;

  public UIModule_ProvideContextFactory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Context get() {
    return provideContext(applicationProvider.get());
  }

  public static UIModule_ProvideContextFactory create(Provider<Application> applicationProvider) {
    return new UIModule_ProvideContextFactory(applicationProvider);
  }

  // The result is the Application itself; the null check throws rather than let a null Context
  // through.
  public static Context provideContext(Application application) {
    return Preconditions.checkNotNullFromProvides(UIModule.provideContext(application));
  }
}
