/*
 * Produces FileDownloadUIUtils for the graph from a Context provider and a FileDownloadUtils
 * provider. create wires this factory, get builds one instance per request, and newInstance is the
 * direct constructor call.
 */
package ch.beekeeper.sdk.ui.domains.files.utils;

import android.content.Context;

import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class FileDownloadUIUtils_Factory implements Factory<FileDownloadUIUtils> {
  // In the UI graph this resolves to the Application, as UIModule binds it.
  private final Provider<Context> contextProvider;

  private final Provider<FileDownloadUtils> fileDownloadUtilsProvider;

  public FileDownloadUIUtils_Factory(Provider<Context> contextProvider,
      Provider<FileDownloadUtils> fileDownloadUtilsProvider) {
    this.contextProvider = contextProvider;
    this.fileDownloadUtilsProvider = fileDownloadUtilsProvider;
  }

  // A fresh instance on each call; the Context is the Application, so no activity is held.
  @Override
  public FileDownloadUIUtils get() {
    return newInstance(contextProvider.get(), fileDownloadUtilsProvider.get());
  }

  public static FileDownloadUIUtils_Factory create(Provider<Context> contextProvider,
      Provider<FileDownloadUtils> fileDownloadUtilsProvider) {
    return new FileDownloadUIUtils_Factory(contextProvider, fileDownloadUtilsProvider);
  }

  // Usable without providers when both dependencies are already at hand.
  public static FileDownloadUIUtils newInstance(Context context, FileDownloadUtils fileDownloadUtils) {
    return new FileDownloadUIUtils(context, fileDownloadUtils);
  }
}
