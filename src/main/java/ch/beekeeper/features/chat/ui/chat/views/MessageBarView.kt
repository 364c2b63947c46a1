/*
 * Turns a chat input bar's widgets into a stream of UserEvent values, and redraws the bar from
 * state objects pushed in by its owner. Text edits, selection changes, button taps and child-view
 * events are routed through private handlers. Those handlers update the rich-text spans through a
 * RichTexComposer and then emit events on userEvents. Hyperlink editing goes both ways: the view
 * emits AddHyperlink or PreviewHyperlink, and it only opens the link editor or preview when
 * setMessageBarState later delivers a FullWithFormatting state whose HyperlinkState asks for it.
 * Rx subscriptions are owned by a Destroyer, so destroy() must be called to dispose them and to
 * detach the layout listener.
 */
package ch.beekeeper.features.chat.ui.chat.views

import android.content.Context
import android.net.Uri
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.features.chat.ui.chat.models.HyperlinkState
import ch.beekeeper.features.chat.ui.chat.models.MessageBarState
import ch.beekeeper.features.chat.ui.chat.models.MessageVoiceRecordingState
import ch.beekeeper.features.chat.ui.chat.models.SendButtonState
import ch.beekeeper.features.chat.ui.chat.views.html.EnterLinkView
import ch.beekeeper.features.chat.ui.chat.views.html.PreviewLinkView
import ch.beekeeper.features.chat.ui.chat.views.html.RtfComposerView
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.debounce
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.customviews.CircularButton
import ch.beekeeper.sdk.ui.customviews.ImageEditText
import ch.beekeeper.sdk.ui.customviews.link.LinkSpan
import ch.beekeeper.sdk.ui.utils.audio.ClickOrHoldTouchListener
import ch.beekeeper.sdk.ui.utils.extensions.bindEditorActionListener
import ch.beekeeper.sdk.ui.utils.extensions.bindFocusChange
import ch.beekeeper.sdk.ui.utils.extensions.bindSpanSelection
import ch.beekeeper.sdk.ui.utils.extensions.bindTextChangeListener
import ch.beekeeper.sdk.ui.utils.extensions.clone
import ch.beekeeper.sdk.ui.utils.extensions.hideSoftKeyboard
import ch.beekeeper.sdk.ui.utils.extensions.setContentView
import ch.beekeeper.sdk.ui.utils.extensions.setText
import ch.beekeeper.sdk.ui.utils.extensions.setThrottledOnClickListener
import ch.beekeeper.sdk.ui.utils.extensions.setTextIfDifferent
import ch.beekeeper.sdk.ui.utils.extensions.showSoftKeyboard
import ch.beekeeper.sdk.ui.utils.extensions.visible
import ch.beekeeper.sdk.ui.utils.html.HtmlTag
import ch.beekeeper.sdk.ui.utils.html.RichTexComposer
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.views.disableContextMenu
import ch.beekeeper.sdk.ui.utils.views.enableContextMenu
import ch.beekeeper.sdk.ui.utils.views.selectionRange
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotterknife.bindView
import kotlin.math.max
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlin.ranges.IntRange

/**
 * The Destroyable contract is met by destroy(), which the owner must call when the bar is no
 * longer needed.
 */
class MessageBarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), Destroyable {

    /**
     * Every variant is only emitted on userEvents; none is consumed inside this view, so the owner
     * decides what each one does.
     */
    sealed interface UserEvent {
        object SendButtonClicked : UserEvent
        object SendButtonHeld : UserEvent
        object SendButtonReleased : UserEvent
        object SelectAttachmentButtonClicked : UserEvent
        object DiscardButtonClicked : UserEvent
        object DiscardRtfComposerClicked : UserEvent
        /**
         * Carries the result of clone() on the input text, emitted after formatting spans were
         * added or removed.
         */
        data class MessageTextChanged(val text: Spanned) : UserEvent
        data class ImagePicked(val uri: Uri) : UserEvent
        data class CustomKeyboardOptionSelected(val index: Int) : UserEvent
        object VoiceRecordingPlayerPlayButtonClicked : UserEvent
        object VoiceRecordingSeekBarDragStarted : UserEvent
        /**
         * The percentage comes straight from the recording player's Seek event.
         */
        data class VoiceRecordingSeekBarReleased(val percentage: Int) : UserEvent
        /**
         * The link is either the currently selected text (from selectTag) or an existing span's
         * url (from EditLink); the range locates it in the input text.
         */
        data class AddHyperlink(val link: String, val range: IntRange) : UserEvent
        data class PreviewHyperlink(val link: String, val range: IntRange) : UserEvent
        object CloseHyperlink : UserEvent
        object StartComposingMessage : UserEvent
    }

    @Suppress("MagicNumber")
    companion object {
        /**
         * Rapid caret or selection moves within 50 ms collapse into one toolbar refresh in
         * onSelectionRangeChanged.
         */
        private val MESSAGE_INPUT_SELECTION_DEBOUNCE = 50.toDuration(DurationUnit.MILLISECONDS)
    }

    sealed interface LayoutEvent {
        /**
         * Emitted by layoutChangeListener only when the view's height really changes.
         */
        object HeightChanged : LayoutEvent
    }

    /**
     * Filled in by the inject call at the start of init; it must be set before
     * bindUserInputListeners, which uses it for the debounce and the touch listener.
     */
    @Inject lateinit var schedulerProvider: SchedulerProvider

    /**
     * Starts with no tags, so no spans are produced until setRtfTags replaces this instance.
     */
    private var richTexComposer = RichTexComposer(emptySet())

    /**
     * Owns every Rx subscription made in bindUserInputListeners, plus enterLinkView; all are
     * released together in destroy().
     */
    private val destroyer = Destroyer()

    /**
     * A PublishSubject keeps nothing: a subscriber that attaches late misses the events emitted
     * before it subscribed.
     */
    private val userEventSubject = PublishSubject.create<UserEvent>()

    private val layoutEventSubject = PublishSubject.create<LayoutEvent>()

    val userEvents: Observable<UserEvent>
        get() = userEventSubject

    val layoutEvents: Observable<LayoutEvent>
        get() = layoutEventSubject

    /**
     * These lookups only work after setContentView in init has inflated the layout.
     */
    private val messageInputContainer: View by bindView(R.id.message_input_container)
    private val messageInput: ImageEditText by bindView(R.id.message_input)
    private val recordingGroup: View by bindView(R.id.recording_group)
    private val recordingLabel: TextView by bindView(R.id.recording_label)
    private val recordingPlayer: MessageVoiceRecordingView by bindView(R.id.recording_player)
    private val sendButton: CircularButton by bindView(R.id.send_button)
    private val attachmentButton: ImageButton by bindView(R.id.attachment_button)
    private val discardButton: ImageButton by bindView(R.id.discard_button)
    private val customKeyboardContainer: View by bindView(R.id.custom_keyboard_container)
    private val customKeyboard: CustomKeyboard by bindView(R.id.custom_keyboard)
    private val loadingSpinner: View by bindView(R.id.loading_spinner)
    private val disabledTextView: TextView by bindView(R.id.disabled_text_view)
    private val rtfComposerView: RtfComposerView by bindView(R.id.rtf_composer_view)
    private val rtfComposerDivider: View by bindView(R.id.rtf_composer_divider)
    private val enterLinkView: EnterLinkView by bindView(R.id.enter_link_view)
    private val previewLinkView: PreviewLinkView by bindView(R.id.preview_link_view)

    /**
     * The composer and its divider always change visibility together, and hiding them also hides
     * both hyperlink views so a link editor never stays open without the toolbar.
     */
    private var isRtfComposerVisible
        get() = rtfComposerView.visible
        set(value) {
            rtfComposerView.visible = value
            rtfComposerDivider.visible = value
            if (value.not()) {
                hideHyperlinkEditor()
            }
        }

    private fun hideHyperlinkEditor() {
        enterLinkView.visible = false
        previewLinkView.visible = false
    }

    /**
     * Reports height changes only, not moves. Example: old top 0 and bottom 120 with a new height
     * of 160 emits HeightChanged; a shift from 0..120 to 40..160 keeps height 120 and emits
     * nothing.
     */
    @Suppress("UseKtx")
    private val layoutChangeListener = View.OnLayoutChangeListener { v, _, _, _, _, _, oldTop, _, oldBottom ->
        if (v.height != oldBottom - oldTop) {
            layoutEventSubject.onNext(LayoutEvent.HeightChanged)
        }
    }

    fun setAttachmentButtonRotation(value: Float) {
        attachmentButton.rotation = value
    }

    init {
        // Injection comes first so that schedulerProvider is ready before the listeners are bound
        // below.
        provideChatComponent(context).inject(this)
        // Inflates the layout before any bound view is touched by the attribute handling or the
        // listeners.
        setContentView(R.layout.message_bar_view)

        attrs?.let {
            context.theme.obtainStyledAttributes(attrs, R.styleable.MessageBarView, 0, 0).apply {
                try {
                    // A resource id of 0 means the attribute was not set, so the icon from the
                    // layout is kept.
                    getResourceId(R.styleable.MessageBarView_attachmentButtonIcon, 0).takeIf { it != 0 }
                        ?.let { attachmentButton.setImageResource(it) }
                    getString(R.styleable.MessageBarView_inputHint)
                        ?.let { messageInput.hint = it }
                } finally {
                    // Recycling in finally releases the TypedArray even if one of the setters
                    // throws.
                    recycle()
                }
            }
        }

        // enterLinkView is owned by the destroyer, so destroy() also destroys it.
        destroyer.own(enterLinkView)
        bindUserInputListeners()
    }

    /**
     * Keeps every other input filter and drops all LengthFilter instances, lifting the length cap
     * on the input.
     */
    fun removeLengthFilter() {
        messageInput.filters = messageInput.filters
            .filter { it !is InputFilter.LengthFilter }
            .toTypedArray()
    }

    /**
     * Shows the tags in the toolbar and rebuilds the composer with the same set, so spans can only
     * be made for tags the toolbar offers.
     */
    fun setRtfTags(tags: Set<HtmlTag>) {
        rtfComposerView.submit(tags)
        richTexComposer = RichTexComposer(tags)
    }

    private fun bindUserInputListeners() {
        messageInput.bindTextChangeListener { onMessageTextChanged() }.ownedBy(destroyer)
        messageInput.bindEditorActionListener(EditorInfo.IME_ACTION_SEND) { onSendButtonClicked() }.ownedBy(destroyer)
        // Only LinkSpan selections are reported; onSpansSelect turns them into a PreviewHyperlink
        // request.
        messageInput.bindSpanSelection({ onSpansSelect(it) }, LinkSpan::class.java).ownedBy(destroyer)
        // Only gaining focus emits StartComposingMessage; losing focus emits nothing.
        messageInput.bindFocusChange {
            if (it) {
                userEventSubject.onNext(UserEvent.StartComposingMessage)
            }
        }.ownedBy(destroyer)
        // Debounced on the main thread, because the handler reads and changes views.
        messageInput.selectedRange.debounce(MESSAGE_INPUT_SELECTION_DEBOUNCE, schedulerProvider.mainThread())
            .subscribe {
                onSelectionRangeChanged(it)
            }.ownedBy(destroyer)
        messageInput.images.subscribe {
            userEventSubject.onNext(UserEvent.ImagePicked(it))
        }.ownedBy(destroyer)
        customKeyboard.selection.subscribe {
            userEventSubject.onNext(UserEvent.CustomKeyboardOptionSelected(it))
        }.ownedBy(destroyer)
        rtfComposerView.userEvents.subscribe { onRtfComposerEvent(it) }.ownedBy(destroyer)
        enterLinkView.userEvents.subscribe { onEnterLinkEvent(it) }.ownedBy(destroyer)
        previewLinkView.userEvents.subscribe { onPreviewLinkEvent(it) }.ownedBy(destroyer)
        // Removed again in destroy(), since it is not held by the destroyer.
        addOnLayoutChangeListener(layoutChangeListener)

        // A tap sends the message, holding the button records a voice message
        val clickOrHoldTouchListener = ClickOrHoldTouchListener(schedulerProvider)
        clickOrHoldTouchListener.events.subscribe {
            when (it) {
                is ClickOrHoldTouchListener.Event.ClickedEvent -> onSendButtonClicked()
                is ClickOrHoldTouchListener.Event.HoldEvent -> onSendButtonHeld()
                is ClickOrHoldTouchListener.Event.HoldReleasedEvent -> onSendButtonReleased()
            }
        }.ownedBy(destroyer)
        // Presses on the send button reach this view only through this touch listener, as click,
        // hold or release.
        sendButton.setOnTouchListener(clickOrHoldTouchListener)

        // Throttled so quick repeat taps do not emit duplicate SelectAttachmentButtonClicked
        // events.
        attachmentButton.setThrottledOnClickListener {
            onSelectAttachmentButtonClicked()
        }

        discardButton.setThrottledOnClickListener {
            onDiscardButtonClicked()
        }

        // A plain callback rather than a subscription, so destroy() does not clear it.
        recordingPlayer.eventListener = {
            when (it) {
                is MessageVoiceRecordingView.VoiceRecordingEvent.Play -> userEventSubject.onNext(UserEvent.VoiceRecordingPlayerPlayButtonClicked)
                is MessageVoiceRecordingView.VoiceRecordingEvent.SeekStart -> userEventSubject.onNext(UserEvent.VoiceRecordingSeekBarDragStarted)
                is MessageVoiceRecordingView.VoiceRecordingEvent.Seek -> userEventSubject.onNext(UserEvent.VoiceRecordingSeekBarReleased(it.percentage))
            }
        }
    }

    /**
     * Also reached from the keyboard's send action. After the event, the toolbar is reset to no
     * selected tags, so formatting active for the sent text is not shown as active afterwards.
     */
    fun onSendButtonClicked() {
        userEventSubject.onNext(UserEvent.SendButtonClicked)
        rtfComposerView.selectAll(emptySet())
    }

    private fun onSendButtonHeld() {
        userEventSubject.onNext(UserEvent.SendButtonHeld)
    }

    private fun onSendButtonReleased() {
        userEventSubject.onNext(UserEvent.SendButtonReleased)
    }

    private fun onSelectAttachmentButtonClicked() {
        userEventSubject.onNext(UserEvent.SelectAttachmentButtonClicked)
    }

    private fun onDiscardButtonClicked() {
        userEventSubject.onNext(UserEvent.DiscardButtonClicked)
    }

    private fun onMessageTextChanged() {
        // The composer first applies the toolbar's selected tags at the cursor to the just-typed
        // text, so the emitted text already carries those spans.
        richTexComposer.addTypingSpan(messageInput.text, messageInput.selectionEnd, rtfComposerView.selectedTags)
        userEventSubject.onNext(UserEvent.MessageTextChanged(messageInput.text.clone()))
    }

    private fun onSelectionRangeChanged(range: IntRange) {
        // A collapsed selection is widened to include the character before the caret, so the tags
        // of the text just typed are read. Example: a caret at 5 gives 4..5, and a caret at 0
        // stays 0..0 because of max.
        val newRange = if (range.first == range.last) {
            val start = max(0, range.first - 1)
            start..range.first
        } else {
            range
        }
        // The toolbar is updated to show whichever tags the composer finds over that range.
        val tags = richTexComposer.getTags(messageInput.text, newRange)
        rtfComposerView.selectAll(tags)
    }

    private fun onRtfComposerEvent(userEvent: RtfComposerView.UserEvent) {
        if (userEvent is RtfComposerView.UserEvent.CloseButtonClicked) {
            userEventSubject.onNext(UserEvent.DiscardRtfComposerClicked)
        } else if (userEvent is RtfComposerView.UserEvent.TagClicked) {
            // If select returns true the tag is applied to the selection through selectTag;
            // otherwise that tag's span is removed from the current selection.
            if (rtfComposerView.select(userEvent.tag)) {
                selectTag(userEvent.tag)
            } else {
                richTexComposer.removeSpan(messageInput.text, messageInput.selectionRange, userEvent.tag)
            }
            // Emitted in both cases so the owner's copy of the text includes the added or removed
            // span.
            userEventSubject.onNext(UserEvent.MessageTextChanged(messageInput.text.clone()))
        }
    }

    private fun selectTag(htmlTag: HtmlTag) {
        val selectedRange = messageInput.selectionRange
        // Non-link tags are applied directly. A hyperlink needs a selection whose range has more
        // than one element; it then asks the owner to open the link editor with the selected text,
        // and any other selection is passed back to rtfComposerView.select.
        if (htmlTag !is HtmlTag.Hyperlink) {
            richTexComposer.addSpan(messageInput.text, selectedRange, htmlTag)
        } else if (selectedRange.count() > 1) {
            // subSequence excludes its end index, so a range of 3..7 sends the characters at 3
            // through 6 as the link text.
            userEventSubject.onNext(
                UserEvent.AddHyperlink(messageInput.text.subSequence(selectedRange.first, selectedRange.last).toString(), selectedRange)
            )
            messageInput.showSoftKeyboard()
        } else {
            rtfComposerView.select(htmlTag)
        }
    }

    /**
     * Only called from setRtfComposerState in response to HyperlinkState.Edit, after both
     * hyperlink views were hidden.
     */
    private fun addHyperlink(range: IntRange, text: String) {
        enterLinkView.visible = true
        enterLinkView.becomeFirstResponder()
        enterLinkView.addLink(text, range)
    }

    private fun previewHyperlink(range: IntRange, link: String) {
        // Looks for a link span overlapping the range whose url equals the requested link; if
        // there is none, nothing is shown and the keyboard is left as it is.
        val span = messageInput.text.getSpans(range.first, range.last, LinkSpan::class.java).find { it.url == link }
            ?: return

        previewLinkView.visible = true
        previewLinkView.setLinkPreview(span)
        messageInput.hideSoftKeyboard()
    }

    /**
     * Every event from the entry view closes it. Only SaveLinkClicked adds the Hyperlink span over
     * the stored range and emits the new text first; after any event, CloseHyperlink is sent and
     * input focus is restored.
     */
    private fun onEnterLinkEvent(userEvent: EnterLinkView.UserEvent) {
        if (userEvent is EnterLinkView.UserEvent.SaveLinkClicked) {
            richTexComposer.addSpan(messageInput.text, userEvent.range, HtmlTag.Hyperlink(userEvent.link))
            userEventSubject.onNext(UserEvent.MessageTextChanged(messageInput.text.clone()))
        }
        userEventSubject.onNext(UserEvent.CloseHyperlink)
        becomeFirstResponder()
    }

    /**
     * Events other than EditLink and RemoveLink are ignored here.
     */
    private fun onPreviewLinkEvent(userEvent: PreviewLinkView.UserEvent) {
        val text = messageInput.text

        // Editing asks the owner to open the entry view, prefilled with the span's current url and
        // its start..end range.
        if (userEvent is PreviewLinkView.UserEvent.EditLink) {
            val range = text.getSpanStart(userEvent.span)..text.getSpanEnd(userEvent.span)
            userEventSubject.onNext(
                UserEvent.AddHyperlink(userEvent.span.url, range)
            )
        } else if (userEvent is PreviewLinkView.UserEvent.RemoveLink) {
            val range = text.getSpanStart(userEvent.span)..text.getSpanEnd(userEvent.span)
            // Removal uses EMPTY_HYPERLINK as the tag over the span's range, then emits the new
            // text, closes the preview and restores focus.
            richTexComposer.removeSpan(messageInput.text, range, HtmlTag.EMPTY_HYPERLINK)
            userEventSubject.onNext(UserEvent.MessageTextChanged(messageInput.text.clone()))
            userEventSubject.onNext(UserEvent.CloseHyperlink)
            becomeFirstResponder()
        }
    }

    /**
     * Only the first selected span is used; an empty list emits nothing.
     */
    fun onSpansSelect(spans: List<LinkSpan>) {
        val span = spans.firstOrNull() ?: return
        val text = messageInput.text
        val range = text.getSpanStart(span)..text.getSpanEnd(span)
        userEventSubject.onNext(
            UserEvent.PreviewHyperlink(span.url, range)
        )
    }

    fun setMessageText(text: Spanned) {
        messageInput.setTextIfDifferent(text)
    }

    fun setSendButtonState(state: SendButtonState) {
        // RECORD shows the microphone, SEND and SEND_DISABLED share the send icon, and any other
        // state clears the icon.
        val icon = when (state) {
            SendButtonState.RECORD -> R.drawable.microphone_button
            SendButtonState.SEND, SendButtonState.SEND_DISABLED -> R.drawable.send_button
            else -> null
        }
        sendButton.setIconResource(icon)
        // The button is enabled in every state except SEND_DISABLED.
        sendButton.isEnabled = state != SendButtonState.SEND_DISABLED
    }

    /**
     * Each branch sets the visibility of the views it depends on, because a new state arrives
     * without any reset of the previous one.
     */
    fun setMessageBarState(state: MessageBarState) {
        when (state) {
            is MessageBarState.LoadingSpinner -> {
                // The custom keyboard container stays visible to host the spinner while the
                // keyboard inside it is hidden.
                messageInputContainer.visible = false
                isRtfComposerVisible = false
                customKeyboardContainer.visible = true
                loadingSpinner.visible = true
                customKeyboard.visible = false
                disabledTextView.visible = false
            }
            is MessageBarState.CustomKeyboard -> {
                messageInputContainer.visible = false
                isRtfComposerVisible = false
                customKeyboardContainer.visible = true
                loadingSpinner.visible = false
                customKeyboard.visible = true
                customKeyboard.setInputOptions(state.inputOptions.options)
                customKeyboard.setIcon(state.inputOptions.icon)
                disabledTextView.visible = false
            }
            is MessageBarState.Hidden -> {
                // Hidden and Disabled both close the input area, composer and keyboard container
                // through hideMessageInputContainer.
                hideMessageInputContainer()
            }
            is MessageBarState.TextOnly -> {
                isRtfComposerVisible = false
                messageInputContainer.visible = true
                messageInput.visible = true
                recordingPlayer.visible = false
                discardButton.visible = false
                attachmentButton.visible = false
                customKeyboardContainer.visible = false
                recordingGroup.visible = false
                disabledTextView.visible = false
            }
            is MessageBarState.Full -> {
                messageInputContainer.visible = true
                messageInput.visible = true
                attachmentButton.visible = true
                recordingPlayer.visible = false
                discardButton.visible = false
                customKeyboardContainer.visible = false
                recordingGroup.visible = false
                disabledTextView.visible = false

                // Full also covers FullWithFormatting, which setRtfComposerState tells apart.
                setRtfComposerState(state)
            }
            is MessageBarState.Recording -> {
                recordingLabel.setText(state.label)
                isRtfComposerVisible = false
                recordingGroup.visible = true
                recordingPlayer.visible = false
                // INVISIBLE keeps the discard button's space in the layout, unlike the visible =
                // false used elsewhere.
                discardButton.visibility = View.INVISIBLE
                messageInputContainer.visible = true
                messageInput.visible = false
                attachmentButton.visible = false
                customKeyboardContainer.visible = false
                disabledTextView.visible = false
            }
            is MessageBarState.Playback -> {
                // The player's state is built from the Playback state's playback state, label and
                // offset percentage.
                recordingPlayer.state =
                    MessageVoiceRecordingState(
                        playbackState = state.state,
                        recordingLength = state.label,
                        progress = state.offsetPercentage,
                    )
                recordingPlayer.visible = true
                recordingGroup.visible = false
                discardButton.visible = true
                messageInputContainer.visible = true
                messageInput.visible = false
                isRtfComposerVisible = false
                attachmentButton.visible = false
                customKeyboardContainer.visible = false
                disabledTextView.visible = false
            }
            is MessageBarState.Disabled -> {
                isRtfComposerVisible = false
                disabledTextView.visible = true
                disabledTextView.setText(state.text)
                hideMessageInputContainer()
            }
        }
    }

    private fun setRtfComposerState(state: MessageBarState.Full) {
        // The composer is shown only for FullWithFormatting, and the input's context menu is
        // disabled while the composer is visible.
        isRtfComposerVisible = state is MessageBarState.FullWithFormatting
        if (isRtfComposerVisible) {
            messageInput.disableContextMenu()
        } else {
            messageInput.enableContextMenu()
        }

        // Plain Full states have no hyperlink state to apply, so they stop here.
        val formatting = state as? MessageBarState.FullWithFormatting
            ?: return
        when (val hyperlinkState = formatting.hyperlinkState) {
            is HyperlinkState.Edit -> {
                // Each branch hides both hyperlink views first, so at most one of them is visible
                // afterwards.
                hideHyperlinkEditor()
                addHyperlink(hyperlinkState.range, hyperlinkState.link)
            }
            is HyperlinkState.Hidden -> {
                hideHyperlinkEditor()
            }
            is HyperlinkState.Preview -> {
                hideHyperlinkEditor()
                previewHyperlink(hyperlinkState.range, hyperlinkState.link)
            }
        }
    }

    private fun hideMessageInputContainer() {
        messageInputContainer.visible = false
        customKeyboardContainer.visible = false
        isRtfComposerVisible = false
    }

    fun setSelectedInputOptionIndex(index: Int?) {
        customKeyboard.setSelectedIndex(index)
    }

    fun setCustomKeyboardPrompt(prompt: Localizable) {
        customKeyboard.setPrompt(prompt)
    }

    /**
     * Shows the keyboard and refreshes the toolbar from the current selection at once, without
     * waiting for the debounced selection stream.
     */
    private fun becomeFirstResponder() {
        messageInput.showSoftKeyboard()
        onSelectionRangeChanged(messageInput.selectionRange)
    }

    /**
     * Hides only the composer's close button; the composer itself can still be hidden by later
     * states.
     */
    fun preventClosingRtfComposer() {
        rtfComposerView.hideCloseButton()
    }

    /**
     * Disposes every owned subscription and enterLinkView, then detaches the layout listener; the
     * recording player callback and button listeners stay set.
     */
    override fun destroy() {
        destroyer.destroy()
        removeOnLayoutChangeListener(layoutChangeListener)
    }
}
