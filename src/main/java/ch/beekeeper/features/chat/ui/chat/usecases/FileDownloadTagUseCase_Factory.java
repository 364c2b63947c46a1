/*
 * Dagger factory for the dependency-free FileDownloadTagUseCase. create hands out one shared
 * factory, and each get() builds a new use case.
 */
package ch.beekeeper.features.chat.ui.chat.usecases;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FileDownloadTagUseCase_Factory implements Factory<FileDownloadTagUseCase> {
  @Override
  public FileDownloadTagUseCase get() {
    return newInstance();
  }

  public static FileDownloadTagUseCase_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FileDownloadTagUseCase newInstance() {
    return new FileDownloadTagUseCase();
  }

  // Class initialization builds INSTANCE once, the first time create is called.
  private static final class InstanceHolder {
    private static final FileDownloadTagUseCase_Factory INSTANCE = new FileDownloadTagUseCase_Factory();
  }
}
