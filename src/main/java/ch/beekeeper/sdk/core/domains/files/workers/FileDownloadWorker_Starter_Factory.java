/*
 * Dagger factory for FileDownloadWorker.Starter: get asks the WorkUtil provider on every call and
 * builds a new Starter each time, newInstance builds one from a WorkUtil directly, and create
 * wraps a provider in a new factory.
 */
package ch.beekeeper.sdk.core.domains.files.workers;

import ch.beekeeper.sdk.core.utils.workers.WorkUtil;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FileDownloadWorker_Starter_Factory implements Factory<FileDownloadWorker.Starter> {
  private final Provider<WorkUtil> workUtilProvider;

  public FileDownloadWorker_Starter_Factory(Provider<WorkUtil> workUtilProvider) {
    this.workUtilProvider = workUtilProvider;
  }

  @Override
  public FileDownloadWorker.Starter get() {
    return newInstance(workUtilProvider.get());
  }

  public static FileDownloadWorker_Starter_Factory create(Provider<WorkUtil> workUtilProvider) {
    return new FileDownloadWorker_Starter_Factory(workUtilProvider);
  }

  public static FileDownloadWorker.Starter newInstance(WorkUtil workUtil) {
    return new FileDownloadWorker.Starter(workUtil);
  }
}
