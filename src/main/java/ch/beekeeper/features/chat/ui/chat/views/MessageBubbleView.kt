/*
 * Builds a chat message bubble that can show text, a photo, a voice recording and a file
 * attachment, with subclasses supplying the layout, the background drawable and the border color.
 * The constructor injects dependencies, inflates the subclass layout and styles the text view.
 * Each attachment setter shows or hides its child view, records its type in a shared set, then
 * recomputes the width from that set. Text and color changes rerun updateBubble, which picks the
 * background and text margins depending on whether the text is only big emojis.
 */
package ch.beekeeper.features.chat.ui.chat.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState
import ch.beekeeper.sdk.core.domains.files.dbmodels.MediumRealmModel
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.customviews.EmojiTextView
import ch.beekeeper.sdk.ui.customviews.LinkifyTextView
import ch.beekeeper.sdk.ui.domains.files.models.FileAttachment
import ch.beekeeper.sdk.ui.domains.files.views.FileAttachmentView
import ch.beekeeper.sdk.ui.utils.AttachmentType
import ch.beekeeper.sdk.ui.utils.extensions.color
import ch.beekeeper.sdk.ui.utils.extensions.dimen
import ch.beekeeper.sdk.ui.utils.extensions.getVisible
import ch.beekeeper.sdk.ui.utils.extensions.setContentView
import ch.beekeeper.sdk.ui.utils.extensions.setFontFamilyDefault
import ch.beekeeper.sdk.ui.utils.extensions.setFontFamilyItalic
import ch.beekeeper.sdk.ui.utils.extensions.setPercentWidth
import ch.beekeeper.sdk.ui.utils.extensions.setText
import ch.beekeeper.sdk.ui.utils.extensions.setVisible
import ch.beekeeper.sdk.ui.utils.extensions.setWidth
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.resources.ColoredDrawableCache
import com.bumptech.glide.RequestManager
import javax.inject.Inject
import kotterknife.bindView

/**
 * The three abstract properties are read inside this constructor, before subclass initializers
 * run, so an override must not depend on subclass state.
 */
abstract class MessageBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var colors: BeekeeperColors

    /**
     * Not injected: it must be assigned before setPhoto is called, since setPhoto reads it, and
     * reading it unset throws UninitializedPropertyAccessException.
     */
    lateinit var glide: RequestManager

    /**
     * Each bound view is looked up lazily on first access, so none may be touched before
     * setContentView in init.
     */
    private val bubble: ConstraintLayout by bindView(R.id.message_bubble)
    private val photoView: MessagePhotoView by bindView(R.id.message_photo)
    private val photoBottomBorderView: View by bindView(R.id.photo_bottom_border)
    private val messageVoiceRecordingView: MessageVoiceRecordingView by bindView(R.id.message_voice_recording)
    private val fileAttachmentView: FileAttachmentView by bindView(R.id.file_attachment)
    private val messageTextView: EmojiTextView by bindView(R.id.message_text_content)
    private val translationLabel: TextView by bindView(R.id.translation_label)

    private val messageMargin: Int by lazy { dimen(R.dimen.material_std_dim_12dp) }
    /**
     * Resolved eagerly during construction, unlike messageMargin.
     */
    private val primaryTextColor: Int = color(R.color.text_high_emphasis)

    /**
     * Holds the attachment types now shown. An empty set means a text-only bubble, which
     * updateWidth sizes differently.
     */
    private val attachmentTypesInUse = HashSet<AttachmentType>()
    private val coloredDrawableCache = ColoredDrawableCache()

    /**
     * Only a real change triggers updateBubble, which passes the value to the file view.
     */
    open var showFileAttachmentBorder: Boolean = true
        set(value) {
            if (field != value) {
                field = value
                updateBubble()
            }
        }

    /**
     * The font is only swapped on a change, so while this stays false the text view keeps the font
     * from the layout.
     */
    var textItalic: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                if (value) {
                    messageTextView.setFontFamilyItalic()
                } else {
                    messageTextView.setFontFamilyDefault()
                }
            }
        }

    val messageText: CharSequence
        get() = messageTextView.text

    /**
     * False both when there is no medium and when the medium is not an image.
     */
    val hasPhoto: Boolean
        get() = photoView.medium?.isImage ?: false

    /**
     * Passed to the drawable cache as is, including null. A change rebuilds the background.
     */
    var customBubbleColor: Int? = null
        set(value) {
            if (field != value) {
                field = value
                updateBubble()
            }
        }

    protected abstract val layoutResource: Int
    protected abstract val bubbleBackgroundResource: Int
    protected abstract val bubbleBorderColor: Int

    init {
        // Must run before the block below, which reads colors.link.
        provideChatComponent(context).inject(this)
        setContentView(layoutResource)

        messageTextView.apply {
            maxBigEmoji = MAX_BIG_EMOJI
            setLinksClickable(true)
            movementMethod = LinkifyTextView.NoLongClickLinkMovementMethod()
            setTextColor(primaryTextColor)
            setLinkTextColor(colors.link)
        }

        // This is the divider between a photo and text below it. Its visibility is set in
        // setPhoto.
        photoBottomBorderView.setBackgroundColor(bubbleBorderColor)

        updateBubble()
    }

    /**
     * Also set on the text and bubble children so taps on them reach the same listener. Photo and
     * file views get their own click listeners in their setters.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        super.setOnClickListener(l)

        messageTextView.setOnClickListener(l)
        bubble.setOnClickListener(l)
    }

    /**
     * Long presses are forwarded to every child, including attachments, so a long press anywhere
     * in the bubble reaches one listener.
     */
    override fun setOnLongClickListener(l: OnLongClickListener?) {
        super.setOnLongClickListener(l)

        messageTextView.setOnLongClickListener(l)
        bubble.setOnLongClickListener(l)
        photoView.setOnLongClickListener(l)
        messageVoiceRecordingView.setOnLongClickListener(l)
        fileAttachmentView.setOnLongClickListener(l)
    }

    /**
     * The photo divider is only recomputed in setPhoto, so text should be set before the photo for
     * the divider to match.
     */
    fun setMessageText(text: CharSequence) {
        messageTextView.setVisible(text.isNotEmpty())
        messageTextView.setText(text)
        // With text, only the top photo corners are rounded because the text sits below. Without
        // text, all corners are rounded.
        photoView.roundedCornersConfig = if (text.isNotEmpty()) {
            MessagePhotoView.RoundedCornersConfig.TOP
        } else {
            MessagePhotoView.RoundedCornersConfig.ALL
        }

        updateBubble()
    }

    fun setPhoto(medium: MediumRealmModel?, clickListener: ((imageWidth: Int) -> Unit)? = null) {
        // Null is allowed and clears the photo. A non-image medium throws
        // IllegalArgumentException.
        require(medium?.isImage ?: true) { "Medium is not a photo" }

        photoView.glide = glide
        photoView.medium = medium
        photoView.imageClickListener = clickListener

        if (medium == null) {
            photoView.setVisible(false)
            attachmentTypesInUse.remove(AttachmentType.PHOTO)
        } else {
            photoView.setVisible(true)
            attachmentTypesInUse.add(AttachmentType.PHOTO)
        }

        // Shown only when both a photo and text are visible.
        photoBottomBorderView.setVisible(photoView.getVisible() && messageTextView.getVisible())
        updateWidth()
    }

    fun setVoiceRecording(
        medium: MediumRealmModel?,
        eventListener: ((MessageVoiceRecordingView.VoiceRecordingEvent) -> Unit)? = null
    ) {
        // Null clears the recording. A medium that is not a voice recording throws
        // IllegalArgumentException.
        require(medium?.isVoiceRecording ?: true) { "Medium is not a voice recording" }

        messageVoiceRecordingView.medium = medium
        messageVoiceRecordingView.eventListener = eventListener

        if (medium == null) {
            messageVoiceRecordingView.setVisible(false)
            attachmentTypesInUse.remove(AttachmentType.VOICE)
        } else {
            messageVoiceRecordingView.setVisible(true)
            attachmentTypesInUse.add(AttachmentType.VOICE)
        }

        updateWidth()
    }

    fun setVoiceRecordingState(voiceRecordingState: MessageVoiceRecordingState?) {
        messageVoiceRecordingView.state = voiceRecordingState
    }

    fun setFileAttachment(fileAttachment: FileAttachment?, clickListener: (() -> Unit)? = null) {
        if (fileAttachment == null) {
            fileAttachmentView.setVisible(false)
            attachmentTypesInUse.remove(AttachmentType.FILE)
        } else {
            fileAttachmentView.setFileAttachment(fileAttachment)
            // A null clickListener sets a null listener, so earlier click handling on the file
            // view is dropped.
            fileAttachmentView.setOnClickListener(clickListener?.let { listener -> OnClickListener { listener() } })
            fileAttachmentView.setVisible(true)
            attachmentTypesInUse.add(AttachmentType.FILE)
        }
        updateWidth()
    }

    fun setTranslationLabel(text: Localizable?) {
        translationLabel.setText(text)
        // Visibility follows only whether text is null.
        translationLabel.setVisible(text != null)
    }

    /**
     * Clears attachments only. Text, translation label, italics and bubble color are left as they
     * were.
     */
    fun reset() {
        setPhoto(null)
        setVoiceRecording(null)
        setFileAttachment(null)
    }

    // Bubbles with attachments fill a narrower width; text-only bubbles wrap their content
    private fun updateWidth() {
        // Example: text plus a file gives FILE in the set, so the bubble takes 0.7 of the parent
        // and fills it. Text alone takes 0.8 and wraps its content.
        if (attachmentTypesInUse.isEmpty()) {
            setPercentWidth(DEFAULT_BUBBLE_WIDTH_FRACTION)
            bubble.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            setPercentWidth(ATTACHMENT_BUBBLE_WIDTH_FRACTION)
            bubble.setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun updateBubble() {
        // Text made only of big emojis is drawn without a bubble background.
        val bubbleBackground = if (messageTextView.isBigEmojisOnly()) {
            null
        } else {
            coloredDrawableCache.getColoredDrawable(context, bubbleBackgroundResource, customBubbleColor)
        }
        bubble.background = bubbleBackground

        fileAttachmentView.setShowBorder(showFileAttachmentBorder)
        updateMessageMargin()
    }


    private fun updateMessageMargin() {
        // The left, right and bottom margins drop to 0 for big-emoji-only text. The top margin,
        // using the qualified property, always keeps the 12dp dimension.
        val messageMargin = if (messageTextView.isBigEmojisOnly()) 0 else messageMargin
        val newLayoutParams =
            (messageTextView.layoutParams as? MarginLayoutParams)?.apply {
                setMargins(messageMargin, this@MessageBubbleView.messageMargin, messageMargin, messageMargin)
            }
        messageTextView.layoutParams = newLayoutParams
        // Needed so the new margins take effect on the next layout pass.
        messageTextView.requestLayout()
    }

    companion object {
        /**
         * Passed to the text view as maxBigEmoji. It sets how many emojis may still be treated as
         * big-emoji-only text.
         */
        private const val MAX_BIG_EMOJI = 4
        private const val ATTACHMENT_BUBBLE_WIDTH_FRACTION = .7f
        private const val DEFAULT_BUBBLE_WIDTH_FRACTION = .8f
    }
}
