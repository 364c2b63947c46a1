/*
 * Keeps one post draft in a Realm database, keyed by the controller's stream and post ids, and
 * edits its title, text, labels, poll options and attached media through transactional
 * Completables. Media URIs become file-upload records wrapped in medium wrappers on the draft.
 * Video uploads start in the preprocessing status and are queued for compression once the add
 * transaction commits; compression either stores the processed file or falls back to the original.
 * Every path that changes an upload's status restarts FileUploadService after the commit so it can
 * see the new state.
 */
package ch.beekeeper.sdk.ui.controllers

import android.content.Context
import android.net.Uri

import ch.beekeeper.sdk.core.data.RealmSingleItemData
import ch.beekeeper.sdk.core.data.SingleItemData
import ch.beekeeper.sdk.core.database.Repository
import ch.beekeeper.sdk.core.database.transactions.CreateOrUpdateTransaction
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileUsageType
import ch.beekeeper.sdk.core.domains.streams.dbmodels.MediumWrapperRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PollOptionRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostDraftRealmModel
import ch.beekeeper.sdk.core.utils.FileUtils
import ch.beekeeper.sdk.core.utils.UUIDUtils
import ch.beekeeper.sdk.core.utils.compressors.Compressor
import ch.beekeeper.sdk.core.utils.compressors.VideoCompressor
import ch.beekeeper.sdk.core.utils.extensions.executeSafeTransaction
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import ch.beekeeper.sdk.ui.utils.extensions.integer
import ch.beekeeper.sdk.ui.utils.tasks.TaskProcessor

import io.reactivex.Completable
import io.realm.Realm
import io.realm.RealmList

import java.io.IOException

/**
 * streamId and postId together select the draft in getPostDraft, so every public method works on
 * that single draft and does nothing when it is absent.
 */
class PostDraftController(
    context: Context,
    private val streamId: Int,
    private val postId: Int
) : BaseController(context) {

    companion object {
        /**
         * Used when no MIME type can be read from the URI, so the item is classified from this
         * value instead.
         */
        private const val DEFAULT_MEDIA_TYPE = "image/jpeg"
    }

    /**
     * Receives file-upload ids from addMediaToPost only after its transaction has committed, so
     * the lookup in preProcessVideo can find the record.
     */
    private val videoPreProcessor = TaskProcessor<String> { fileUploadId ->
        preProcessVideo(fileUploadId)
    }

    /**
     * An existing draft is returned unchanged. Otherwise a stored post with postId seeds an edit
     * draft, and with no such post a fresh draft with a random UUID is written.
     */
    fun getOrCreatePostDraft(): SingleItemData<PostDraftRealmModel> {
        // first we check if we already have a PostDraftRealmModel which needs to be edited
        var postDraft = getPostDraft(persistedRealm)
        if (postDraft != null) {
            return RealmSingleItemData(postDraft)
        }

        // if the PostDraftRealmModel didn't exist, we first check if it is
        // edited mode (postId is known), otherwise we create a new
        // PostDraftRealmModel for a new post
        val postRealmModel = Repository.getPostById(persistedRealm, postId)
        val newPostDraft = if (postRealmModel != null) {
            PostDraftRealmModel(postRealmModel)
        } else {
            PostDraftRealmModel(
                postId,
                streamId,
                id = UUIDUtils.createUUID()
            )
        }
        persistedRealm.executeSafeTransaction(CreateOrUpdateTransaction(newPostDraft))
        // Reads the draft back from the realm instead of returning newPostDraft, so both branches
        // return an object from the same query.
        postDraft = getPostDraft(persistedRealm)
        return RealmSingleItemData(postDraft)
    }

    /**
     * The video id list is filled inside the transaction and read only in doOnComplete. If the
     * draft is missing, the transaction adds nothing and the list stays empty, but the upload
     * service is still started.
     */
    fun addMediaToPost(uris: List<Uri>, maxFileSize: Long): Completable {
        val contentResolver = context.contentResolver
        val videoFileUploadIds = arrayListOf<String>()
        return realmTransactionHandler.commit { realm ->
            val postDraftRealmModel = getPostDraft(realm) ?: return@commit
            for (uri in uris) {
                val mimeType = FileUtils.getMimeType(uri, contentResolver) ?: DEFAULT_MEDIA_TYPE
                val type =
                    if (FileUtils.isVideo(mimeType)) FileUsageType.ATTACHMENT_VIDEO else FileUsageType.ATTACHMENT_IMAGE
                val fileName = FileUtils.getFileName(context, uri)
                val maxLongImageSide =
                    context.integer(R.integer.message_photo_compress_size_in_pixels)
                val newFileUpload = FileUploadRealmModel(
                    uri,
                    fileName = fileName,
                    mimeType = mimeType,
                    maxLongImageSide = maxLongImageSide,
                    usageType = type,
                    origin = "post",
                    maxFileSize = maxFileSize
                )

                // if the mime type is of a video we need to compress it, therefore we initially set is as preprocessing
                if (FileUtils.isVideo(mimeType)) {
                    newFileUpload.status = 6
                    // The id is kept for enqueuing after the commit rather than now, while the
                    // record is still uncommitted.
                    videoFileUploadIds.add(newFileUpload.id)
                }
                val persistedFileUpload = Repository.persistFileUpload(realm, newFileUpload)
                val mediumWrapper = MediumWrapperRealmModel(fileUpload = persistedFileUpload)
                // The wrapper is copied into the realm first because a managed list can only link
                // to managed objects.
                val persistedMediumWrapper = realm.copyToRealm(mediumWrapper)
                postDraftRealmModel.mediumWrappers.add(persistedMediumWrapper)
            }
        }.doOnComplete {
            FileUploadService.start(context)
            videoFileUploadIds.forEach { videoPreProcessor.enqueue(it) }
        }
    }

    /**
     * Runs on the task processor for one upload. A missing record completes at once. Any failure,
     * whether thrown while the stream is set up or emitted by it, ends in skipPreProcessing, so
     * the upload never stays stuck in preprocessing.
     */
    private fun preProcessVideo(fileUploadId: String): Completable {
        val fileUpload = Repository.getFileUploadById(persistedRealm, fileUploadId)
        if (fileUpload == null) {
            return Completable.complete()
        }

        try {
            // check if a file limit is set and if video is larger than the limit, skip compressing
            val maxFileSize = fileUpload.maxFileSize
            if (maxFileSize != null) {
                val estimatedCompressionSize =
                    VideoCompressor.getEstimatedCompressionSize(context, fileUpload.originalUri)
                // For example, with maxFileSize at 10 MB and an estimate of 12 MB, compression is
                // skipped and the original file is queued for upload.
                if (estimatedCompressionSize > maxFileSize) {
                    return skipPreProcessing(fileUploadId)
                }
            }

            // compresses the video
            return VideoCompressor(context).process(fileUpload.originalUri)
                .flatMap { progress ->
                    val file = progress.file
                    val completion = if (file != null) {
                        // In this case we have the compressed file
                        // so we can persist the file into the database
                        realmTransactionHandler.commit { realm ->
                            Repository.getFileUploadById(realm, fileUploadId)?.let {
                                // Only applied while the record is still preprocessing, so a
                                // cancel or skip made in the meantime is not overwritten by a late
                                // result.
                                if (it.isPreProcessing) {
                                    it.progressPercentage = 0
                                    it.processedFilePath = file.absolutePath
                                    // ready to be uploaded
                                    it.status = 0
                                }
                            }
                        }
                            .doOnComplete {
                                FileUploadService.start(context)
                            }
                    } else {
                        // we only have the progress
                        realmTransactionHandler.commit { realm ->
                            Repository.getFileUploadById(realm, fileUploadId)?.let {
                                if (it.isPreProcessing) {
                                    it.progressPercentage = progress.progressPercentage
                                }
                            }
                        }
                    }
                    // Each progress item is passed on only after its commit finishes.
                    // ignoreElements then drops the items, leaving only completion or error.
                    completion.toSingleDefault(progress).toObservable()
                }
                .ignoreElements()
                .onErrorResumeNext {
                    skipPreProcessing(fileUploadId)
                }
        } catch (e: Compressor.CompressionException) {
            return skipPreProcessing(fileUploadId)
        } catch (e: IOException) {
            return skipPreProcessing(fileUploadId)
        }
    }

    /**
     * Queues the original file for upload, but only when the record is still preprocessing. A
     * cancelled upload stays cancelled.
     */
    private fun skipPreProcessing(fileUploadId: String): Completable {
        return realmTransactionHandler.commit { realm ->
            Repository.getFileUploadById(realm, fileUploadId)?.let {
                if (it.isPreProcessing) {
                    // upload the original file instead
                    it.status = 0
                }
            }
        }.doOnComplete {
            FileUploadService.start(context)
        }
    }

    private fun getPostDraft(realm: Realm): PostDraftRealmModel? {
        return Repository.getPostDraftByIds(realm, streamId, postId)
    }

    /**
     * Matches on the medium's id. It only unlinks the wrapper from the draft; the wrapper object
     * itself is not deleted. When nothing matches, the call is a no-op.
     */
    fun removeMediumFromPost(mediumId: Int): Completable {
        return realmTransactionHandler.commit { realm ->
            val post = getPostDraft(realm) ?: return@commit
            val mediumWrapper =
                post.mediumWrappers.find { it.medium?.id == mediumId }
            if (mediumWrapper != null) {
                post.mediumWrappers.remove(mediumWrapper)
            }
        }
    }

    fun removeFileUploadFromPost(fileUploadId: String): Completable {
        return realmTransactionHandler.commit { realm ->
            val post = getPostDraft(realm) ?: return@commit
            val mediumWrapper = post.mediumWrappers.find { it.fileUpload?.id == fileUploadId }

            if (mediumWrapper != null) {
                // Safe to force here because find matched on fileUpload?.id equal to a non-null
                // id, so fileUpload cannot be null.
                val fileUpload = mediumWrapper.fileUpload!!
                // cancel the upload
                fileUpload.status = 5
                post.mediumWrappers.remove(mediumWrapper)
            }
        }.doOnComplete {
            FileUploadService.start(context)
        }
    }

    /**
     * Labels are replaced as a whole by a new list, not merged. When there is no draft, nothing is
     * written.
     */
    fun updateDraft(
        postTitle: String,
        postText: String,
        labels: List<String>
    ): Completable {
        return realmTransactionHandler.commit { realm ->
            val postDraft = getPostDraft(realm)
            if (postDraft != null) {
                postDraft.title = postTitle
                postDraft.text = postText
                val realmList = RealmList<String>()
                realmList.addAll(labels)
                postDraft.labels = realmList
            }
        }
    }

    fun updatePollOptions(options: List<PollOptionRealmModel>): Completable {
        return realmTransactionHandler.commit { realm ->
            val postDraft = getPostDraft(realm)
            if (postDraft != null) {
                // clear only unlinks the old options from the draft; the new ones are copied into
                // the realm before they are linked.
                postDraft.options.clear()
                postDraft.options.addAll(realm.copyToRealm(options))
            }
        }
    }

    fun deleteDraft(): Completable {
        return realmTransactionHandler.commit { realm ->
            val postDraft = getPostDraft(realm)
            if (postDraft != null) {
                // Uploads are marked cancelled before the draft is deleted, because after
                // deleteFromRealm the draft's wrapper list can no longer be reached.
                val fileUploadMediumWrappers = postDraft.mediumWrappers.filter { it.hasFileUpload }

                //cancel all uploads for this post
                fileUploadMediumWrappers.forEach {
                    val fileUpload = it.fileUpload ?: return@forEach
                    fileUpload.status = 5
                }

                // Deleting the draft does not delete its wrappers or upload records. The cancelled
                // uploads stay for the service restarted below.
                postDraft.deleteFromRealm()
            }
        }
            .doOnComplete {
                FileUploadService.start(context)
            }
    }

    /**
     * Looks up the upload by id alone, without checking that it belongs to this draft. An unknown
     * id only restarts the service.
     */
    fun retryUpload(fileUploadId: String): Completable {
        return realmTransactionHandler.commit { realm ->
            Repository.getFileUploadById(realm, fileUploadId)?.let { fileUpload ->
                // queue the upload again
                fileUpload.status = 0
            }
        }.doOnComplete {
            FileUploadService.start(context)
        }
    }

    /**
     * filter copies the matches into a new list, so deleting wrappers while iterating does not
     * disturb the draft's live list. The upload records stay and the service is not restarted.
     */
    fun removeTooBigMediaFromPost() = realmTransactionHandler.commit { realm ->
        val postDraft = getPostDraft(realm) ?: return@commit

        postDraft.mediumWrappers
            .filter { it.fileUpload?.isFileTooBig == true }
            .forEach {
                // Removes the processed file, if one exists, before the wrapper is deleted.
                it.fileUpload?.processedFile?.delete()
                it.deleteFromRealm()
            }
    }

    /**
     * Stops the video queue before the base teardown, so no queued compression runs after the
     * controller is destroyed.
     */
    override fun destroy() {
        videoPreProcessor.destroy()
        super.destroy()
    }
}
