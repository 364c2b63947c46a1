/*
 * Runs the screen for writing a new stream post or editing an existing one. The work lives in a
 * draft from PostDraftController. Title, text and labels are written back to the draft
 * periodically and on pause, while media and poll options change through their own controller
 * calls. onCreate resolves the post being edited, subscribes to draft and thumbnail events, and
 * starts repeating tasks; onViewCreated then wires the inputs and fills them once from shared
 * content or the draft. Picker, preview, poll editor and user selector results arrive in
 * onActivityResult. Saving creates or edits the post and then deletes the draft, while leaving
 * without saving abandons the post and deletes the draft.
 */
package ch.beekeeper.sdk.ui.fragments

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageButton
import ch.beekeeper.sdk.core.analytics.domains.StreamsAnalytics
import ch.beekeeper.sdk.core.client.v2.BeekeeperServiceException
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider
import ch.beekeeper.sdk.core.domains.streams.dbmodels.MediumWrapperRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel
import ch.beekeeper.sdk.core.domains.streams.dbmodels.StreamMentionRealmModel
import ch.beekeeper.sdk.core.utils.MediumUtil
import ch.beekeeper.sdk.core.utils.StringFormatter
import ch.beekeeper.sdk.core.utils.extensions.detachFromRealm
import ch.beekeeper.sdk.core.utils.extensions.logDebug
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ComposerMediumActivity
import ch.beekeeper.sdk.ui.activities.PollEditorActivity
import ch.beekeeper.sdk.ui.activities.UserSelectorActivity
import ch.beekeeper.sdk.ui.adapters.EditableLabelAdapter
import ch.beekeeper.sdk.ui.adapters.LabelSuggestionAdapter
import ch.beekeeper.sdk.ui.adapters.StreamMentionSuggestionAdapter
import ch.beekeeper.sdk.ui.adapters.ThumbnailAdapter
import ch.beekeeper.sdk.ui.analytics.SharingAnalytics
import ch.beekeeper.sdk.ui.controllers.PostController
import ch.beekeeper.sdk.ui.controllers.PostDraftController
import ch.beekeeper.sdk.ui.controllers.StreamController
import ch.beekeeper.sdk.ui.controllers.UserController
import ch.beekeeper.sdk.ui.customviews.FlowLayout
import ch.beekeeper.sdk.ui.customviews.LabelEditText
import ch.beekeeper.sdk.ui.customviews.LabelsView
import ch.beekeeper.sdk.ui.customviews.PollView
import ch.beekeeper.sdk.ui.customviews.StreamMentionEditText
import ch.beekeeper.sdk.ui.dialogs.CommonDialogs
import ch.beekeeper.sdk.ui.dialogs.showIfPossible
import ch.beekeeper.sdk.ui.dialogs.StreamPostEditorDialogs
import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import ch.beekeeper.sdk.ui.services.upload.handlers.PostUploadHandler
import ch.beekeeper.sdk.ui.utils.ErrorHandler
import ch.beekeeper.sdk.ui.utils.MentionUtils
import ch.beekeeper.sdk.ui.utils.PermissionManager
import ch.beekeeper.sdk.ui.utils.PollUtils
import ch.beekeeper.sdk.ui.utils.RemoveFormattingTextWatcher
import ch.beekeeper.sdk.ui.utils.extensions.bindArgument
import ch.beekeeper.sdk.ui.utils.extensions.bindOptionalArgument
import ch.beekeeper.sdk.ui.utils.extensions.bindBlocking
import ch.beekeeper.sdk.ui.utils.extensions.bindLoadingIndicator
import ch.beekeeper.sdk.ui.utils.extensions.color
import ch.beekeeper.sdk.ui.utils.extensions.dimen
import ch.beekeeper.sdk.ui.utils.extensions.provideUIFragmentSubcomponent
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import ch.beekeeper.sdk.ui.utils.extensions.showSoftKeyboard
import ch.beekeeper.sdk.ui.utils.intent.FilePickerIntent
import ch.beekeeper.sdk.ui.utils.restarter.RestarterUtil
import ch.beekeeper.sdk.ui.utils.tasks.RepeatingTask
import io.reactivex.android.schedulers.AndroidSchedulers
import io.realm.RealmList
import javax.inject.Inject
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotterknife.bindView

class StreamPostEditorFragment : BaseFragment() {

    private val streamId by bindArgument<Int>(ARG_STREAM_ID)
    /**
     * A postId of 0 means no existing post: onCreate then builds a fresh PostRealmModel instead of
     * loading one.
     */
    private val postId by bindArgument(ARG_POST_ID, 0)
    private val sharedText by bindOptionalArgument<String>(ARG_TEXT)
    private val sharedFileUris by bindOptionalArgument<ArrayList<Uri>>(ARG_FILE_URIS)

    /**
     * Controllers are built lazily from the attached context on first use and registered with
     * destroyer, so their lifetime follows the fragment's destroyer.
     */
    private val postController by lazy { destroyer.own(PostController(context!!)) }
    /**
     * The draft controller is keyed by both streamId and postId, so each stream/post pair gets its
     * own draft.
     */
    private val postDraftController by lazy { destroyer.own(PostDraftController(context!!, streamId, postId)) }
    private val userController by lazy { destroyer.own(UserController(context!!)) }
    private val streamController by lazy { destroyer.own(StreamController(context!!)) }
    private val userData by lazy { userController.getCurrentUser() }
    private val streamData by lazy { streamController.getStream(streamId) }
    /**
     * The draft's item can be null, which is why every reader below checks postDraftData.item
     * before using it.
     */
    private val postDraftData by lazy { postDraftController.getOrCreatePostDraft() }

    private val editTitle: StreamMentionEditText by bindView(R.id.beekeeper_stream_addpost_title)
    private val editText: StreamMentionEditText by bindView(R.id.beekeeper_stream_addpost_text)
    private val addLabelButton: ImageButton by bindView(R.id.beekeeper_stream_addpost_addlabel)
    private val addMentionButton: ImageButton by bindView(R.id.beekeeper_stream_addpost_adduser)
    private val addPhotoButton: ImageButton by bindView(R.id.beekeeper_stream_addpost_addpicture)
    private val addPollButton: ImageButton by bindView(R.id.beekeeper_stream_addpost_addpoll)
    private val pollPreviewContainer: View by bindView(R.id.beekekeeper_stream_addpost_poll_preview_container)
    private val pollPreview: PollView by bindView(R.id.beekekeeper_stream_addpost_poll_preview)
    private val labelInput: LabelEditText by bindView(R.id.beekeeper_stream_label_input)
    private val labels: LabelsView by bindView(R.id.beekeeper_stream_addpost_labels)
    private val thumbnails: FlowLayout by bindView(R.id.beekeeper_stream_addpost_thumbnails)

    private val horizontalLabelSpacing by lazy { dimen(R.dimen.label_spacing_horizontal) }
    private val verticalLabelSpacing by lazy { dimen(R.dimen.label_spacing_vertical) }

    private val labelAdapter by lazy { EditableLabelAdapter(context!!) }
    private val labelSuggestionAdapter by lazy { LabelSuggestionAdapter(context!!, streamId, labelAdapter) }
    private val userSuggestionAdapter by lazy { StreamMentionSuggestionAdapter(context!!, glide, profileService) }
    /**
     * Created in onCreate rather than lazily because it needs postDraftData and is owned by both
     * restarter and destroyer.
     */
    private lateinit var thumbnailAdapter: ThumbnailAdapter

    private val permissionManager = PermissionManager()

    /**
     * Either the stored post or a new PostRealmModel; it stays uninitialized only when the edited
     * post could not be found, a case onViewCreated checks.
     */
    private lateinit var originalPost: PostRealmModel

    /**
     * Set once loadPostDataIntoViews has run, so recreating the view does not overwrite what the
     * user typed with draft or shared content.
     */
    private var postLoaded = false
    /**
     * Remembers the last seen hasTooBigMedia value so removal and the warning happen only when
     * that value changes.
     */
    private var videoSizeWarningShown = false

    private val postTitle get() = editTitle.text.toString()
    private val postText get() = editText.text.toString()

    private val isNewPost get() = originalPost.isNew
    /**
     * True for a global admin or a stream admin; a missing user or stream item counts as false. It
     * decides the video size limit and whether videos may be uploaded.
     */
    private val hasAdminPermissions
        get() = userData.item?.isGlobalAdmin == true || streamData.item?.self?.isStreamAdmin == true

    @Inject
    internal lateinit var profileService: ProfileServiceProvider

    @Inject
    lateinit var sharingAnalytics: SharingAnalytics

    @Inject
    lateinit var streamsAnalytics: StreamsAnalytics

    @Inject
    lateinit var fileUtils: FileUtils

    override val layoutResource = R.layout.stream_post_editor_fragment

    override fun inject() {
        requireContext().provideUIFragmentSubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        thumbnailAdapter = restarter.own(
            destroyer.own(
                ThumbnailAdapter(context!!, glide, postDraftData)
            )
        )

        // init original post (or abort if edited post no longer exists)
        originalPost = if (postId != 0) {
            // When the post no longer exists, finish() is called and onCreate returns early,
            // skipping every subscription and task set up below.
            postController.getPost(postId).item ?: run {
                finish()
                return
            }
        } else {
            // A fresh model stands for a new post; isNewPost reads its isNew flag.
            PostRealmModel()
        }

        restarter.own(
            RestarterUtil.attach(postDraftData) {
                val post = postDraftData.item ?: return@attach

                updatePolls()

                val hasTooBigMedia = post.hasTooBigMedia
                // Example: hasTooBigMedia turns true, so the flag becomes true, oversized media
                // are removed and the dialog shows once; further emissions while it is still true
                // do nothing; after removal it reads false, the flag resets, and a later oversized
                // file triggers again.
                if (videoSizeWarningShown != hasTooBigMedia) {
                    videoSizeWarningShown = hasTooBigMedia
                    if (hasTooBigMedia) {
                        postDraftController.removeTooBigMediaFromPost().subscribe({}, {}).ownedBy(destroyer)

                        // The dialog needs an attached fragment's context; when detached, the
                        // oversized media are still removed, only without the message.
                        if (isAdded) {
                            StreamPostEditorDialogs.showMediumTooBigError(
                                context = context!!,
                                maxSize = maxMediaFileSize
                            )
                        }
                    }
                }
            }
        )

        restarter.own(
            RestarterUtil.attach(thumbnailAdapter.getClickedMedia()) { mediumWrapper ->
                when (mediumWrapper.state) {
                    MediumWrapperRealmModel.State.READY_IMAGE,
                    MediumWrapperRealmModel.State.READY_VIDEO -> {
                        // The ready states are relied on to carry a non-null medium.
                        val medium = mediumWrapper.medium!!
                        openMediumPreview(medium)
                    }
                    else -> {
                        StreamPostEditorDialogs.showMediumRemoveDialog(
                            context = context!!,
                            postDraftController = postDraftController,
                            mediumWrapper = mediumWrapper,
                            destroyer = destroyer
                        )
                    }
                }
            }
        )

        // The draft is saved every 10 seconds and FileUploadService is started again every 8
        // seconds; both tasks are owned by restarter.
        restarter.own(RepeatingTask(::saveDraft, AUTO_SAVE_INTERVAL))
        restarter.own(RepeatingTask(
            action = {
                FileUploadService.start(context!!)
            },
            interval = AUTO_UPLOAD_RESTART_INTERVAL
        ))

        restarter.own(
            RestarterUtil.attach(permissionManager.permissionResponses) {
                if (it.isGranted) {
                    showMediaPicker()
                }
            }
        )
    }

    private fun openMediumPreview(medium: MediumRealmModel) {
        // The preview reports back under REQUEST_MEDIUM_SELECTION_PREVIEW, and that result removes
        // the returned medium from the draft.
        ComposerMediumActivity.IntentBuilder(medium)
            .startActivity(this, REQUEST_MEDIUM_SELECTION_PREVIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreate finished the screen without a post to edit: there is nothing to show.
        if (!::originalPost.isInitialized) return
        setTitle(if (isNewPost) R.string.title_new_post else R.string.title_edit_post)

        // Title and text share one mention suggestion adapter, with a threshold of one character.
        editTitle.apply {
            setAdapter(userSuggestionAdapter)
            setThreshold(1)
        }

        editText.apply {
            setAdapter(userSuggestionAdapter)
            setThreshold(1)
        }

        // One RemoveFormattingTextWatcher instance is attached to both fields.
        RemoveFormattingTextWatcher().also { watcher ->
            viewRestarter.own(RestarterUtil.attach(editTitle, watcher))
            viewRestarter.own(RestarterUtil.attach(editText, watcher))
        }

        // Each field opens the user selector with its own request code, so onActivityResult
        // inserts the chosen mention into the field that asked.
        viewRestarter.own(
            RestarterUtil.attach(editText.searchRequests) { searchQuery ->
                openUserDirectoryForMentions(REQUEST_MENTION_IN_TEXT, searchQuery)
            }
        )

        viewRestarter.own(
            RestarterUtil.attach(editTitle.searchRequests) { searchQuery ->
                openUserDirectoryForMentions(REQUEST_MENTION_IN_TITLE, searchQuery)
            }
        )

        // The labels view gets its adapter and spacing first; labelInput is then set as its
        // stretched tail view, so typing new labels happens at the end of the label row.
        labels.apply {
            setAdapter(labelAdapter)
            setPaddingHorizontal(horizontalLabelSpacing)
            setPaddingVertical(verticalLabelSpacing)
        }
        labelInput.apply {
            setAdapter(labelSuggestionAdapter)
            setLabelAdapter(labelAdapter)
        }
        labels.apply {
            setTailView(labelInput)
            setStretchTailView(true)
        }

        // Highlight requests from labelAdapter are forwarded to the labels view.
        viewRestarter.own(RestarterUtil.attach(labelAdapter.highlightedIndexes) { labels.highlightLabel(it) })

        // Must run after the label adapter is wired, because it adds the draft's labels to
        // labelAdapter.
        loadPostDataIntoViews()

        // Polls can only be created on new posts. The editor opens with the draft's current
        // options and returns them under REQUEST_POLL_EDITOR. For existing posts, tapping the
        // preview only shows a warning.
        if (isNewPost) {
            val pollClickListener = View.OnClickListener {
                postDraftData.item?.let {
                    PollEditorActivity.IntentBuilder(it.options)
                            .startActivity(this, REQUEST_POLL_EDITOR)
                }
            }

            addPollButton.setOnClickListener(pollClickListener)
            pollPreview.setOnClickListener(pollClickListener)
        } else {
            pollPreview.setOnClickListener { showSnackbar(R.string.warning_poll_editing_not_possible) }
        }

        if (featureFlags.allowsPhotoUpload()) {
            addPhotoButton.setVisible(true)
            addPhotoButton.setOnClickListener {
                when {
                    // Example: with a limit of 10 and 10 thumbnails the button only shows the
                    // limit message; below the limit it asks for camera permission, and the grant
                    // handler in onCreate then opens the picker.
                    thumbnailAdapter.count >= maxMediaOnPost -> {
                        showSnackbar(StringFormatter.format(getString(R.string.error_img_selection), maxMediaOnPost))
                    }
                    isAdded -> permissionManager.requestCamera(this)
                    else -> {}
                }
            }
        } else {
            addPhotoButton.setVisible(false)
        }

        addMentionButton.setOnClickListener { addMention() }
        addLabelButton.setOnClickListener { labelInput.showSoftKeyboard() }

        thumbnails.apply {
            setAdapter(thumbnailAdapter)
            setPaddingHorizontal(horizontalLabelSpacing)
            setPaddingVertical(verticalLabelSpacing)
        }

        // Images emitted by either edit field go through addMedia one at a time, so the media
        // limit applies to them too.
        viewRestarter.own(RestarterUtil.attach(editTitle.images) { addMedia(listOf(it)) })
        viewRestarter.own(RestarterUtil.attach(editText.images) { addMedia(listOf(it)) })
    }

    private fun openUserDirectoryForMentions(requestCode: Int, searchQuery: String) {
        UserSelectorActivity.IntentBuilder()
            .title(getString(R.string.title_mention_users))
            .search(searchQuery)
            .startActivity(this, requestCode)
    }

    /**
     * Mentions go into the title only when it has focus, otherwise into the text.
     */
    private fun addMention() {
        val input = if (editTitle.hasFocus()) editTitle else editText
        val cursorStart = input.selectionStart
        val newCursorPosition = when {
            // A selectionStart of -1 means no selection, so the trigger goes at the end of the
            // text. Example: "Hi" with no selection gives position 2 and an end of 2. The cursor
            // then moves to 2 plus the offset returned by insertMentionTriggerCharacter.
            cursorStart == -1 -> input.text.length
            else -> cursorStart
        }
        // without a selection, insert at the end of the text
        val selectionEnd = if (cursorStart == -1) newCursorPosition else input.selectionEnd
        val currentCursorOffset = MentionUtils.insertMentionTriggerCharacter(input.text, newCursorPosition, selectionEnd)
        input.setSelection(newCursorPosition + currentCursorOffset)
        input.showSoftKeyboard()
    }

    private fun showMediaPicker() {
        FilePickerIntent.Builder(context!!).let {
            // The picker offers videos only when canUploadVideos allows them for this user's admin
            // status.
            if (canUploadVideos) {
                // open video or photo picker
                it.imagesAndVideos()
            } else {
                // open photo picker
                it.title(R.string.title_select_picture)
            }.build()
        }.let {
            startActivityForResult(it, REQUEST_MEDIUM_SELECTION)
        }
    }

    /**
     * Precedence: shared text wins; without shared text and without shared files, the draft's
     * title, text and labels are loaded and the method returns; with shared files but no text,
     * text stays null and only the files are used.
     */
    private fun loadPostDataIntoViews() {
        // avoid loading data several times
        if (postLoaded) return
        postLoaded = true

        val text = sharedText ?: run {
            val uris = sharedFileUris
            if (uris.isNullOrEmpty()) {
                // load from draft
                val post = postDraftData.item ?: return
                editTitle.setText(mentionize(post.title, post.mentionDetails))
                editText.setText(mentionize(post.text, post.mentionDetails))

                for (label in post.labels) {
                    labelAdapter.addLabel(label)
                }
                return
            } else {
                // just leave the text null
                null
            }
        }

        if (text != null) {
            editText.setText(text)
            trackContentShared(text = text)
        }

        // Images always pass the filter, videos only when allowed, and anything else is dropped.
        // Tracking runs only if something remains, and it receives the full shared list.
        sharedFileUris
            ?.filter { fileUtils.isImage(it) || (fileUtils.isVideo(it) && canUploadVideos) }
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                addMedia(it)
                trackContentShared(files = sharedFileUris)
            }
    }

    /**
     * Shared text and shared files are tracked by separate calls, so sharing both records two
     * events. A null text gives a length of 0 and null files give zero counts.
     */
    private fun trackContentShared(text: String? = null, files: List<Uri>? = null) {
        val filesByType = fileUtils.getFilesCountByType(files ?: emptyList())

        sharingAnalytics.trackContentShared(
            textLength = text?.length ?: 0,
            imagesCount = filesByType.images,
            videosCount = filesByType.videos,
            filesCount = filesByType.files
        )
    }

    /**
     * Rebuilds the stored mentions as link-coloured text with links disabled, so the editor shows
     * mentions as they were saved.
     */
    private fun mentionize(text: String?, mentionDetails: RealmList<StreamMentionRealmModel>): CharSequence {
        return MentionUtils.applyStreamMentions(
            text,
            mentionDetails,
            colors.link,
            allowLinks = false
        )
    }

    override fun onCreateOptionsMenu(menu: Menu) {
        inflateMenu(menu, R.menu.stream_post_editor_fragment)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menubtn_save_post -> {
                save()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Returns silently while a blocking action runs or when the draft has no item, so repeated
     * taps cannot start a second save.
     */
    fun save() {
        if (isBlockingActionInProgress()) return
        logDebug("Saving post")

        val draft = postDraftData.item ?: return

        // prevent user from saving the post if uploads haven't finished yet
        if (draft.hasPendingOrUploadingMedia) {
            return showSnackbar(R.string.error_media_still_uploading)
        }

        val post = draft.detachFromRealm()

        // Media and poll options come from the detached draft, while title and text come from the
        // live fields.
        val media = post.media
        val pollOptions = post.options

        // check if there are failed uploads
        if (isNewPost && MediumUtil.containsFailedMedia(media)) {
            return StreamPostEditorDialogs.showFailedMediaError(context!!)
        }

        hideSoftKeyboard()
        labelInput.clearFocus()

        // Both strings pass through ensureMentionSpacing before sending, and the emptiness check
        // uses this processed text. Example: a title "Hello" with blank text, no poll and no media
        // is rejected, because the title does not count.
        val title = MentionUtils.ensureMentionSpacing(editTitle.text).toString()
        val text = MentionUtils.ensureMentionSpacing(editText.text).toString()

        // post must contain text, poll, or media
        if (text.isBlank() && pollOptions.isEmpty() && media.isEmpty()) {
            // make sure the text input is focused
            editText.requestFocus()
            showSnackbar(R.string.error_post_text_must_not_be_empty)
            return
        }

        // New posts send the draft's uuid, and the uuid must be non-null here. Edits
        // send no poll options, because polls cannot be edited after creation.
        val saveCompletable = if (isNewPost) {
            postController.createPost(
                streamId = streamId,
                title = title,
                text = text,
                labels = labelAdapter.labels,
                media = media,
                options = pollOptions,
                uuid = post.uuid!!
            )
        } else {
            postController.editPost(postId, title, text, labelAdapter.labels, media)
        }

        // The draft is deleted only after the create or edit completes. A failure in either step
        // shows an error dialog whose retry calls save again. Bad-request errors show the server's
        // message; all others show a generic one.
        saveCompletable
            .bindBlocking(this)
            .andThen(
                postDraftController.deleteDraft()
            )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                clearUploadNotifications()
                finish()
            }, { throwable ->
                logDebug("Failed to save post")
                errorHandler.handle(
                    ErrorHandler.Builder(throwable)
                        .dialog()
                        .message(if (throwable is BeekeeperServiceException && throwable.isBadRequest) throwable.message else getString(R.string.error_failed_to_save_post))
                        .retry { save() }
                )
            })
            .ownedBy(destroyer)
    }

    private fun clearUploadNotifications() {
        // Does nothing when the fragment has no context.
        PostUploadHandler.clearNotifications(context ?: return)
    }

    /**
     * Back presses are always consumed. With changes, a dialog offers save or discard; without
     * changes, the draft is deleted and the screen closes.
     */
    override fun handleBackPressed(): Boolean {
        if (isBlockingActionInProgress()) return true

        if (hasChanges()) {
            CommonDialogs.createDiscardWarning(
                context = context!!,
                saveAction = { save() },
                discardAction = {
                    deleteDraftAndFinish()
                }
            ).showIfPossible()
        } else {
            deleteDraftAndFinish()
        }
        return true
    }

    /**
     * Finishes the screen whether deleting the draft succeeds or fails, clearing upload
     * notifications in both cases.
     */
    private fun deleteDraftAndFinish() {
        // abandon the original post
        postController.abandonPost(originalPost)

        // delete draft
        postDraftController.deleteDraft()
            .bindLoadingIndicator(loadingIndicator)
            .subscribe({
                clearUploadNotifications()
                finish()
            }, {
                clearUploadNotifications()
                finish()
            })
            .ownedBy(destroyer)
    }

    /**
     * Compares the live field text and labels with the original post, and the draft's media and
     * poll options with the original's. Pending or uploading media count as a change. With no
     * draft item it reports no changes, so back goes straight to deleteDraftAndFinish.
     */
    private fun hasChanges(): Boolean {
        val post = postDraftData.item ?: return false
        val title = postTitle
        val text = postText
        val media = post.media
        val pollOptions = post.options

        return originalPost.title != title
                || originalPost.text != text
                || labelAdapter.labels != originalPost.labels
                || !MediumUtil.equals(originalPost.media, media)
                || post.hasPendingOrUploadingMedia
                || !PollUtils.equals(originalPost.options, pollOptions)
    }

    override fun onResume() {
        super.onResume()

        // Without a focused view, the keyboard goes to an empty title, or otherwise to the text
        // field.
        val activity = activity ?: return
        val focus = activity.currentFocus
        // show the keyboard if nothing else is currently focused
        if (focus == null) {
            when {
                editTitle.text.isEmpty() -> editTitle.showSoftKeyboard()
                else -> editText.showSoftKeyboard()
            }
        } else {
            focus.showSoftKeyboard()
        }
    }

    override fun onPause() {
        super.onPause()
        hideSoftKeyboard()
        // Saves on every pause, in addition to the periodic autosave started in onCreate.
        saveDraft()
    }

    /**
     * Writes only title, text and labels; media and poll options reach the draft through their own
     * controller calls. Errors are ignored.
     */
    fun saveDraft() {
        postDraftController
                .updateDraft(postTitle, postText, labelAdapter.labels)
                .subscribe({}, {})
                .ownedBy(destroyer)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != Activity.RESULT_OK) return

        when (requestCode) {
            REQUEST_MEDIUM_SELECTION -> {
                val files = FilePickerIntent.Parser().getFiles(context!!, data)

                // An empty file list from the picker shows an upload error and adds nothing.
                if (files.isEmpty()) {
                    showSnackbar(R.string.error_photo_upload)
                    return
                }

                addMedia(files)
            }
            REQUEST_MEDIUM_SELECTION_PREVIEW -> {
                postDraftController
                    .removeMediumFromPost(data!!.getIntExtra("ch.beekeeper.sdk.ui.activities.ComposerMediumActivity.id", 0))
                    .subscribe({}, {})
                    .ownedBy(destroyer)
            }
            REQUEST_POLL_EDITOR -> {
                // A result without the options bundle is ignored.
                val bundle = data?.getBundleExtra("ch.beekeeper.sdk.ui.activities.PollEditorActivity.options") ?: return
                val options = PollUtils.fromBundle(bundle)

                postDraftController
                        .updatePollOptions(options)
                        .subscribe({}, {})
                        .ownedBy(destroyer)
            }
            REQUEST_MENTION_IN_TEXT -> {
                // Username and display name are required; the search query is optional and is
                // passed on to addMention.
                val username = data!!.getStringExtra(UserSelectorActivity.EXTRA_USERNAME)!!
                val displayName = data.getStringExtra(UserSelectorActivity.EXTRA_DISPLAY_NAME)!!
                val searchQuery = data.getStringExtra("ch.beekeeper.sdk.ui.activities.UserSelectorActivity.search")

                editText.addMention(username, displayName, searchQuery)
            }
            REQUEST_MENTION_IN_TITLE -> {
                val username = data!!.getStringExtra(UserSelectorActivity.EXTRA_USERNAME)!!
                val displayName = data.getStringExtra(UserSelectorActivity.EXTRA_DISPLAY_NAME)!!
                val searchQuery = data.getStringExtra("ch.beekeeper.sdk.ui.activities.UserSelectorActivity.search")

                editTitle.addMention(username, displayName, searchQuery)
            }
        }
    }

    /**
     * Does nothing when the draft has no item.
     */
    private fun addMedia(mediaUris: List<Uri>) {
        val post = postDraftData.item ?: return

        // Prevent too many files from being uploaded.
        val uploadNumber = post.mediumWrappers.size
        // Counts media already on the draft. Example: a limit of 10, 8 existing and 5 new files
        // gives 13 > 10, so the message shows and only the first 2 new files are kept.
        val uris = if (mediaUris.size + uploadNumber > maxMediaOnPost) {
            showSnackbar(StringFormatter.format(getString(R.string.error_img_selection), maxMediaOnPost))
            mediaUris.subList(0, maxMediaOnPost - uploadNumber)
        } else {
            mediaUris
        }

        // Upload errors go to errorHandler, unlike the draft updates elsewhere, which ignore
        // errors.
        postDraftController.addMediaToPost(uris, maxMediaFileSize).subscribe(
            {},
            errorHandler::handle
        ).ownedBy(destroyer)
    }

    /**
     * These getters re-read tenant config and feature flags on each access, so admin status is
     * evaluated again every time.
     */
    private val maxMediaOnPost get() = preferences.tenantConfig.maxMediaOnPost

    private val maxMediaFileSize get() = preferences.tenantConfig.getMaxVideoUploadSize(hasAdminPermissions)

    private val canUploadVideos get() = featureFlags.canUploadVideos(hasAdminPermissions)

    /**
     * Called on each draft emission. The poll button shows only when polls are enabled and the
     * post is new, and it is tinted with the link colour once options exist. The preview shows at
     * most MAX_POLL_OPTIONS_VISIBLE options and stays hidden without options.
     */
    private fun updatePolls() {
        val options = postDraftData.item?.options ?: return
        val defaultColor = color(R.color.action_button)

        val canPostPolls = featureFlags.canPostPolls() && isNewPost
        addPollButton.setVisible(canPostPolls)
        addPollButton.setColorFilter(
            if (options.isEmpty()) defaultColor else colors.link,
            PorterDuff.Mode.SRC_IN
        )

        pollPreviewContainer.setVisible(options.isNotEmpty())
        pollPreview.setOptions(options, false, 0, colors.link, false, MAX_POLL_OPTIONS_VISIBLE)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Forwards results to permissionManager, whose permissionResponses stream is observed in
        // onCreate to open the picker.
        permissionManager.handle(requestCode, permissions, grantResults)
    }

    /**
     * A null postId is stored as 0, so the fragment treats it as a new post; text and files are
     * optional.
     */
    class Builder(streamId: Int, postId: Int? = null) : FragmentBuilder<StreamPostEditorFragment> {
        private val arguments = Bundle().apply {
            putInt(ARG_STREAM_ID, streamId)
            putInt(ARG_POST_ID, postId ?: 0)
        }

        fun text(text: String?): Builder {
            arguments.putString(ARG_TEXT, text)
            return this
        }

        fun files(files: List<Uri>): Builder {
            // The list is copied into an ArrayList because putParcelableArrayList takes an
            // ArrayList.
            arguments.putParcelableArrayList(ARG_FILE_URIS, ArrayList(files))
            return this
        }

        override fun build(): StreamPostEditorFragment {
            return StreamPostEditorFragment().also { it.arguments = arguments }
        }
    }

    companion object {
        private const val ARG_STREAM_ID = "stream_id"
        private const val ARG_POST_ID = "post_id"
        private const val ARG_TEXT = "text"
        private const val ARG_FILE_URIS = "file_uris"

        /**
         * Distinct request codes let onActivityResult route each result to its handler.
         */
        private const val REQUEST_MEDIUM_SELECTION = 83
        private const val REQUEST_MEDIUM_SELECTION_PREVIEW = 71
        private const val REQUEST_POLL_EDITOR = 84
        private const val REQUEST_MENTION_IN_TEXT = 85
        private const val REQUEST_MENTION_IN_TITLE = 86

        private const val MAX_POLL_OPTIONS_VISIBLE = 3

        private val AUTO_SAVE_INTERVAL = 10.toDuration(DurationUnit.SECONDS)
        private val AUTO_UPLOAD_RESTART_INTERVAL = 8.toDuration(DurationUnit.SECONDS)
    }
}
