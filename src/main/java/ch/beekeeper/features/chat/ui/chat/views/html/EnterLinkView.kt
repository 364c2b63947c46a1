/*
 * Lets the user type the address for a link on a text range. addLink stores the range and prefills
 * the input, and becomeFirstResponder focuses the input and shows the keyboard. save, from the
 * button or the keyboard's done action, emits SaveLinkClicked with the stored range and the
 * trimmed address, while cancel emits CancelClicked; both go out through userEvents. The text and
 * editor-action bindings are owned by a Destroyer, so destroy must be called to release them.
 */
package ch.beekeeper.features.chat.ui.chat.views.html

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.sdk.core.utils.destroyer.Destroyable
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.utils.extensions.bindEditorActionListener
import ch.beekeeper.sdk.ui.utils.extensions.bindTextChangeListener
import ch.beekeeper.sdk.ui.utils.extensions.setContentView
import ch.beekeeper.sdk.ui.utils.extensions.showSoftKeyboard
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotterknife.bindView

/**
 * Asks for the address of a link on a range of the message text. Save gives the address entered
 * (it needs one); cancel leaves the text as it was.
 */
class EnterLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), Destroyable {

    sealed class UserEvent {
        data class SaveLinkClicked(val range: IntRange, val link: String) : UserEvent()
        object CancelClicked : UserEvent()
    }

    @Inject lateinit var colors: BeekeeperColors

    private val destroyer = Destroyer()
    /**
     * A publish subject, so subscribers receive only the events sent after they subscribe.
     */
    private val userEventSubject = PublishSubject.create<UserEvent>()

    val userEvents: Observable<UserEvent>
        get() = userEventSubject

    private val linkInput: EditText by bindView(R.id.link_input)
    private val saveButton: Button by bindView(R.id.save_link_button)
    private val cancelButton: Button by bindView(R.id.cancel_link_button)

    /**
     * EMPTY until addLink sets a range; a save before that reports an empty range.
     */
    private var range: IntRange = IntRange.EMPTY

    init {
        provideChatComponent(context).inject(this)
        orientation = HORIZONTAL
        setContentView(R.layout.enter_link_view)
        saveButton.setTextColor(colors.link)
        saveButton.setOnClickListener { save() }
        cancelButton.setOnClickListener { userEventSubject.onNext(UserEvent.CancelClicked) }
        // Blank input disables save, matching the check in save.
        linkInput.bindTextChangeListener { saveButton.isEnabled = it.isNotBlank() }.ownedBy(destroyer)
        linkInput.bindEditorActionListener(EditorInfo.IME_ACTION_DONE) { save() }.ownedBy(destroyer)
        // Starts disabled because the input starts empty.
        saveButton.isEnabled = false
    }

    /** Edits the link of [range], starting from [text]. */
    fun addLink(text: String, range: IntRange) {
        this.range = range
        linkInput.setText(text)
        // Puts the cursor after the prefilled text so that typing appends to it.
        linkInput.setSelection(linkInput.length())
    }

    fun becomeFirstResponder() {
        linkInput.requestFocus()
        linkInput.showSoftKeyboard()
    }

    private fun save() {
        val link = linkInput.text.toString().trim()
        // Covers the done action, which the button's enabled state does not gate; input of only
        // whitespace sends nothing.
        if (link.isEmpty()) return
        userEventSubject.onNext(UserEvent.SaveLinkClicked(range, link))
    }

    override fun destroy() {
        destroyer.destroy()
    }
}
