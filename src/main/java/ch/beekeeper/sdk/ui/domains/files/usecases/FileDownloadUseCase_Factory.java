/*
 * Creates FileDownloadUseCase objects for the graph from four providers: the file repository, file
 * utils, download utils and the download worker's starter. The graph wires this factory once with
 * create and calls get whenever an injection point needs the use case; both paths end in
 * newInstance, the plain constructor call.
 */
package ch.beekeeper.sdk.ui.domains.files.usecases;

import ch.beekeeper.sdk.core.domains.files.FileRepository;
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker;
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils;
import ch.beekeeper.sdk.core.utils.file.FileUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FileDownloadUseCase_Factory implements Factory<FileDownloadUseCase> {
  // Each provider is read only when a use case is built, and its result is passed on, not kept
  // here.
  private final Provider<FileRepository> fileRepositoryProvider;

  private final Provider<FileUtils> fileUtilsProvider;

  private final Provider<FileDownloadUtils> fileDownloadUtilsProvider;

  private final Provider<FileDownloadWorker.Starter> fileDownloadWorkerStarterProvider;

  public FileDownloadUseCase_Factory(Provider<FileRepository> fileRepositoryProvider,
      Provider<FileUtils> fileUtilsProvider, Provider<FileDownloadUtils> fileDownloadUtilsProvider,
      Provider<FileDownloadWorker.Starter> fileDownloadWorkerStarterProvider) {
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.fileUtilsProvider = fileUtilsProvider;
    this.fileDownloadUtilsProvider = fileDownloadUtilsProvider;
    this.fileDownloadWorkerStarterProvider = fileDownloadWorkerStarterProvider;
  }

  // Every call fetches all four dependencies anew and returns a separate use case; the class
  // carries no scope, so nothing is shared between calls.
  @Override
  public FileDownloadUseCase get() {
    return newInstance(fileRepositoryProvider.get(), fileUtilsProvider.get(), fileDownloadUtilsProvider.get(), fileDownloadWorkerStarterProvider.get());
  }

  public static FileDownloadUseCase_Factory create(Provider<FileRepository> fileRepositoryProvider,
      Provider<FileUtils> fileUtilsProvider, Provider<FileDownloadUtils> fileDownloadUtilsProvider,
      Provider<FileDownloadWorker.Starter> fileDownloadWorkerStarterProvider) {
    return new FileDownloadUseCase_Factory(fileRepositoryProvider, fileUtilsProvider, fileDownloadUtilsProvider, fileDownloadWorkerStarterProvider);
  }

  // Takes dependencies that are already resolved, for callers that hold them.
  public static FileDownloadUseCase newInstance(FileRepository fileRepository, FileUtils fileUtils,
      FileDownloadUtils fileDownloadUtils, FileDownloadWorker.Starter fileDownloadWorkerStarter) {
    return new FileDownloadUseCase(fileRepository, fileUtils, fileDownloadUtils, fileDownloadWorkerStarter);
  }
}
