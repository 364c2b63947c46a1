/*
 * Dagger factory for a use case with no dependencies. create() always returns one shared factory,
 * which the holder class builds lazily on first use, while get() builds a new OpenLinkUseCase on
 * every call.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class OpenLinkUseCase_Factory implements Factory<OpenLinkUseCase> {
  @Override
  public OpenLinkUseCase get() {
    return newInstance();
  }

  public static OpenLinkUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static OpenLinkUseCase newInstance() {
    return new OpenLinkUseCase();
  }

  private static final class InstanceHolder {
    private static final OpenLinkUseCase_Factory INSTANCE = new OpenLinkUseCase_Factory();
  }
}
