/*
 * Drains a Realm-backed queue of file uploads in a background service: each pass takes the oldest
 * row in a state that needs work and moves it one step forward. A queued row may have its image
 * resized first. It then gets a fresh upload token and is handed to the multipart upload library
 * under the row's own id. The library's broadcasts write the returned key and move the row on,
 * after which a later pass registers the file with the server and stores the resulting attachment
 * or medium on the row. Per-origin UploadHandler objects supply notification text and click
 * intents, and are told when a row completes or fails.
 */
package ch.beekeeper.sdk.ui.services.upload

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri

import ch.beekeeper.sdk.core.domains.files.dbmodels.FileAttachmentRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.logging.Logging
import ch.beekeeper.sdk.core.services.ServiceStarter
import ch.beekeeper.sdk.core.utils.FileUtils
import ch.beekeeper.sdk.core.utils.compressors.ImageCompressor
import ch.beekeeper.sdk.core.utils.extensions.executeSafeTransaction
import ch.beekeeper.sdk.core.utils.extensions.logDebug
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.logInfo
import ch.beekeeper.sdk.ui.services.BackgroundRealmService
import ch.beekeeper.sdk.ui.services.upload.handlers.ConversationUploadHandler
import ch.beekeeper.sdk.ui.services.upload.handlers.DefaultUploadHandler
import ch.beekeeper.sdk.ui.services.upload.handlers.PostUploadHandler
import ch.beekeeper.sdk.ui.services.upload.handlers.UploadHandler
import ch.beekeeper.sdk.ui.utils.extensions.provideUIServiceSubcomponent

import io.realm.Realm
import io.realm.Sort

import java.io.File
import java.io.IOException

import javax.inject.Inject

import net.gotev.uploadservice.MultipartUploadRequest
import net.gotev.uploadservice.UploadNotificationConfig
import net.gotev.uploadservice.UploadService

/**
 * Works through queued upload rows one at a time. Status codes used here: 0 queued, 1 handed to
 * the upload library, 2 uploaded and awaiting registration, 3 registered, 5 cancelled, 4 finished
 * without registration.
 */
class FileUploadService : BackgroundRealmService<FileUploadRealmModel>(FileUploadService::class.java.simpleName) {

  override fun inject() {
    provideUIServiceSubcomponent(applicationContext).inject(this)
  }

  /**
   * Each service run gets a processor bound to the given context, and that processor keeps one
   * FileUploadManager for its lifetime.
   */
  override fun createProcessor(context: Context): BackgroundProcessor<FileUploadRealmModel> {
    return FileUploadProcessor(context)
  }

  internal class FileUploadProcessor(private val context: Context) : BackgroundProcessor<FileUploadRealmModel> {

    companion object {
      private const val SCHEME_CONTENT = "content"
      private const val SCHEME_FILE = "file"

      /**
       * Prefers the resized copy when one exists, so dimensions are read from the file that is
       * actually uploaded; otherwise returns the original URI.
       */
      private fun getUriForUpload(fileUpload: FileUploadRealmModel): Uri {
        return fileUpload.processedFile?.let { Uri.fromFile(it) } ?: fileUpload.originalUri
      }

      /**
       * Returns the path form the upload library accepts: the resized copy's absolute path, the
       * path of a file URI, or the full string of a content URI. Any other scheme throws
       * IOException, which process records as error type 0.
       */
      private fun getFilePathForUpload(fileUpload: FileUploadRealmModel): String {
        fileUpload.processedFile?.let { return it.absolutePath }

        return fileUpload.originalUri.let {
          when (it.scheme) {
            SCHEME_FILE -> it.path!!
            // We can simply pass the file URI to Upload library then
            SCHEME_CONTENT -> it.toString()
            else -> throw IOException("Unsupported scheme: ${it.scheme}")
          }
        }
      }

      /**
       * A null or unrecognised origin falls back to DefaultUploadHandler, and a new handler is
       * built for every processed item.
       */
      private fun getUploadHandler(origin: String?): UploadHandler = when (origin) {
        "conversation" -> ConversationUploadHandler()
        "post" -> PostUploadHandler()
        else -> DefaultUploadHandler()
      }
    }

    private val uploadManager = FileUploadManager(context)

    /**
     * Only statuses 0, 2 and 5 need work from this service; rows at 1 wait for the upload
     * library's broadcasts. The lowest sequence goes first, so a row with sequence 3 at status 2
     * is handled before a row with sequence 7 at status 0. Null means nothing is pending.
     */
    override fun getNextItemToProcess(realm: Realm): FileUploadRealmModel? =
      realm.where(FileUploadRealmModel::class.java)
        .equalTo("status", 0).or()
        .equalTo("status", 2).or()
        .equalTo("status", 5)
        .sort("sequence", Sort.ASCENDING)
        .findFirst()

    override fun process(realm: Realm, item: FileUploadRealmModel): ProcessorResult {
      val uploadHandler: UploadHandler = getUploadHandler(item.origin)

      logInfo("Beginning file upload: ${item.mimeType}")

      // Image handling runs before the status dispatch for every status. It only resizes when no
      // processed file is stored yet, and only reads dimensions when either one is missing.
      try {
        if (item.isImage) {
          processImage(realm, item)
        }

        processFile(realm, uploadHandler, item)

        return ProcessorResult.SUCCESS
      } catch (e: FileTooBigException) {
        logException(RuntimeException("Failed to compress or upload file", e))
        markAsFailed(realm, item, 1)
      } catch (e: Exception) {
        logException(RuntimeException("Failed to compress or upload file", e))
        markAsFailed(realm, item, 0)
      }

      // Reached only on failure: the resized copy is discarded and the handler is notified after
      // the row is already marked as an error.
      deleteFileIfExists(item.processedFile)

      uploadHandler.onUploadFailed(context, realm, item)

      return ProcessorResult.FAILURE
    }

    private fun processFile(realm: Realm, uploadHandler: UploadHandler, fileUpload: FileUploadRealmModel) {
      when (fileUpload.status) {
        0 -> processFileUpload(realm, uploadHandler, fileUpload)
        // Registration must succeed before the status moves to 3; if it throws, process marks the
        // row failed and onUploadComplete is never called.
        2 -> {
          registerUploadedFile(realm, fileUpload)
          updateFileUploadStatus(realm, fileUpload, 3)
          uploadHandler.onUploadComplete(context, realm, fileUpload)
        }
        5 -> cleanupCanceled(realm, fileUpload)
        else -> throw IllegalStateException("Unexpected status: ${fileUpload.status}")
      }
    }

    private fun processFileUpload(realm: Realm, uploadHandler: UploadHandler, fileUpload: FileUploadRealmModel) {
      val uploadId = fileUpload.id

      // The status moves to 1 before the size check and token request, so the row drops out of the
      // queue query at once; if a later step throws, process overwrites it with the error status.
      updateFileUploadStatus(realm, fileUpload, 1)

      // The limit applies only when maxFileSize is set, and a size that cannot be read counts as 0
      // and therefore passes.
      if (fileUpload.maxFileSize != null && getFileSize(fileUpload) > fileUpload.maxFileSize!!) {
        throw FileTooBigException()
      }

      val fileUploadToken = uploadManager.getNewFileUploadToken(fileUpload.usageType, fileUpload.mimeType)

      val onClickIntent = uploadHandler.getNotificationClickIntent(context, realm, fileUpload)
      var uploadNotificationConfig = UploadNotificationConfig()
        .setNotificationChannelId("system")
        .setTitleForAllStatuses(uploadHandler.getUploadNotificationTitle(context, fileUpload))
        .setClearOnActionForAllStatuses(true)
        .setRingToneEnabled(false)
      if (onClickIntent != null) {
        uploadNotificationConfig = uploadNotificationConfig.setClickIntentForAllStatuses(onClickIntent)
      }
      // Besides clearing on an action, the completed notification clears itself.
      uploadNotificationConfig.completed.autoClear = true

      val filePathForUpload = getFilePathForUpload(fileUpload)

      // The row id is reused as the library's upload id, which is how the status receiver and
      // cleanupCanceled find this upload again. Token form fields go in before the file part, and
      // the library retries up to 3 times on its own.
      MultipartUploadRequest(context, uploadId, fileUploadToken.uploadUrl)
        .apply { fileUploadToken.formData.forEach { parameter -> addParameter(parameter.name, parameter.value) } }
        .setUtf8Charset()
        .addFileToUpload(filePathForUpload, "file", fileUpload.fileName, fileUpload.mimeType)
        .setNotificationConfig(uploadNotificationConfig)
        .setMaxRetries(3)
        .startUpload()
    }

    private fun getFileSize(fileUpload: FileUploadRealmModel): Long {
      // A zero length, which File.length also reports for a missing file, counts as no processed
      // file. The size then falls back to the original URI's size, and finally to 0.
      val processedFileSize = fileUpload.processedFile?.length()?.takeIf { it != 0L }

      return processedFileSize ?: FileUtils.getSize(context, fileUpload.originalUri) ?: 0L
    }

    /**
     * The non-null key relies on the status receiver having stored it when the upload completed.
     * The MIME type falls back from the row, to the usage type's default, to
     * application/octet-stream.
     */
    private fun registerUploadedFile(realm: Realm, fileUpload: FileUploadRealmModel) {
      try {
        if (fileUpload.isMedium) {
          val medium = uploadManager.registerUploadedMedium(
            fileName = fileUpload.fileName,
            key = fileUpload.key!!,
            mimeType = fileUpload.mimeType ?: fileUpload.usageType.defaultMimeType ?: "application/octet-stream",
            fileSize = getFileSize(fileUpload),
            usage = fileUpload.usageType,
            duration = fileUpload.mediaDuration,
            width = fileUpload.mediaWidth,
            height = fileUpload.mediaHeight
          )
          copyMediumToRealm(realm, fileUpload, medium)
        } else {
          val file = uploadManager.registerUploadedFile(
            fileName = fileUpload.fileName,
            key = fileUpload.key!!,
            mimeType = fileUpload.mimeType ?: fileUpload.usageType.defaultMimeType ?: "application/octet-stream",
            fileSize = getFileSize(fileUpload),
            usage = fileUpload.usageType
          )
          copyFileToRealm(realm, fileUpload, file)
        }
      } finally {
        // The resized copy is deleted whether or not registration succeeds; the file sizes passed
        // above are read before this runs.
        deleteFileIfExists(fileUpload.processedFile)
      }
    }

    @SuppressLint("CheckResult")
    private fun copyMediumToRealm(realm: Realm, fileUpload: FileUploadRealmModel, medium: MediumRealmModel) {
      // Attaches the registered medium to the row and writes the row back in one transaction;
      // copyFileToRealm does the same for a plain attachment.
      realm.executeSafeTransaction { it.copyToRealmOrUpdate(fileUpload.apply { this.medium = medium }); }
    }

    @SuppressLint("CheckResult")
    private fun copyFileToRealm(realm: Realm, fileUpload: FileUploadRealmModel, file: FileAttachmentRealmModel) {
      realm.executeSafeTransaction { it.copyToRealmOrUpdate(fileUpload.apply { this.copiedFile = file }); }
    }

    // Throws an exception if file needs to be resized but resizing fails
    private fun processImage(realm: Realm, fileUpload: FileUploadRealmModel) {
      // Without maxPixelSize nothing is resized. With it, an existing processed file means an
      // earlier pass already resized the image, so later passes over the same row, such as the
      // registration pass, skip the work.
      fileUpload.maxPixelSize?.also {
        if (fileUpload.processedFile == null) {
          // Image resizing is required
          logDebug("Trying to resize image to $it pixels before upload")

          val resized = ImageCompressor(context).processSynchronously(fileUpload.originalUri, it)

          // The resized file is stored on the row before upload so that getFilePathForUpload and
          // getFileSize use it instead of the original.
          setProcessedFile(realm, fileUpload, resized)

          realm.executeSafeTransaction { fileUpload.processedFile = resized }
        }
      } ?: logDebug("Skipping image resizing before upload")

      // A failure to read dimensions is only logged, so the upload continues with width or height
      // left empty.
      try {
        if (fileUpload.mediaWidth == null || fileUpload.mediaHeight == null) {
          val dimensions = FileUtils.getImageDimensions(context, getUriForUpload(fileUpload))

          realm.executeSafeTransaction {
            val mediaFile = it.where(FileUploadRealmModel::class.java).equalTo("id", fileUpload.id).findFirst()
            mediaFile?.mediaWidth = dimensions.width
            mediaFile?.mediaHeight = dimensions.height
          }
        }
      } catch (throwable: Throwable) {
        Logging.exception(javaClass.name, throwable)
      }
    }

    @SuppressLint("CheckResult")
    private fun updateFileUploadStatus(realm: Realm, fileUpload: FileUploadRealmModel, status: Int) {
      realm.executeSafeTransaction {
        it.where(FileUploadRealmModel::class.java)
          .equalTo("id", fileUpload.id)
          .findFirst()?.status = status
      }
    }

    @SuppressLint("CheckResult")
    private fun markAsFailed(realm: Realm, fileUpload: FileUploadRealmModel, errorType: Int) {
      realm.executeSafeTransaction {
        realm.where(FileUploadRealmModel::class.java)
          .equalTo("id", fileUpload.id)
          .findFirst()?.apply {
            status = FileUploadRealmModel.STATUS_ERROR
            lastErrorType = errorType
          }
      }
    }

    @SuppressLint("CheckResult")
    private fun setProcessedFile(realm: Realm, fileUpload: FileUploadRealmModel, file: File?) {
      realm.executeSafeTransaction {
        realm.where(FileUploadRealmModel::class.java)
          .equalTo("id", fileUpload.id)
          .findFirst()?.processedFile = file
      }
    }

    private fun cleanupCanceled(realm: Realm, fileUpload: FileUploadRealmModel) {
      // Stops the library's transfer by the same id it was started with. Status 4 then takes the
      // row out of the queue query for good.
      UploadService.stopUpload(fileUpload.id)

      deleteFileIfExists(fileUpload.processedFile)

      updateFileUploadStatus(realm, fileUpload, 4)
    }

    private fun deleteFileIfExists(file: File?) {
      // Null means no resized copy was made, and the result of the delete is ignored.
      if (file != null) {
        file.delete()
      }
    }
  }


  class Starter @Inject constructor(context: Context) : ServiceStarter<FileUploadService>(context, FileUploadService::class.java)

  // This is the explicitly caught exception
  private class FileTooBigException : java.lang.RuntimeException()

  companion object {
    const val BROADCAST_ACTION_UPLOAD_COMPLETED = "ch.beekeeper.sdk.ui.services.upload.UPLOAD_COMPLETED"
    const val BROADCAST_ACTION_UPLOAD_FAILED = "ch.beekeeper.sdk.ui.services.upload.UPLOAD_FAILED"

    /**
     * Any Throwable from startService is logged and swallowed, so callers such as the status
     * receiver do not fail when the service cannot be started.
     */
    fun start(context: Context) {
      try {
        context.startService(Intent(context, FileUploadService::class.java))
      } catch (throwable: Throwable) {
        Logging.exception(this::class.java.name, throwable)
      }
    }
  }
}
