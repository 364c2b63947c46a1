/*
 * Keeps two sets of tags. The tags offered by submit decide which of the five fixed buttons are
 * visible, and the selected subset decides which buttons are coloured. Tags are compared by
 * format, so any two hyperlinks match whatever their url. Button taps only emit TagClicked and do
 * not change the selection; callers call select or selectAll for that, and submit always clears
 * the selection.
 */
package ch.beekeeper.features.chat.ui.chat.views.html

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.utils.extensions.setContentView
import ch.beekeeper.sdk.ui.utils.extensions.visible
import ch.beekeeper.sdk.ui.utils.html.HtmlTag
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotterknife.bindView

/**
 * The formatting bar above the message input: one toggle per format the bar was given with
 * [submit] (a selected one in the link colour) and a button to close the bar.
 */
class RtfComposerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    sealed class UserEvent {
        object CloseButtonClicked : UserEvent()
        data class TagClicked(val tag: HtmlTag) : UserEvent()
    }

    @Inject lateinit var colors: BeekeeperColors

    private val userEventSubject = PublishSubject.create<UserEvent>()

    val userEvents: Observable<UserEvent>
        get() = userEventSubject

    private val boldButton: TextView by bindView(R.id.bold_button)
    private val italicButton: TextView by bindView(R.id.italic_button)
    private val underlineButton: TextView by bindView(R.id.underline_button)
    private val strikethroughButton: TextView by bindView(R.id.strikethrough_button)
    private val hyperlinkButton: TextView by bindView(R.id.hyperlink_button)
    private val closeButton: TextView by bindView(R.id.close_button)

    private var tags: Set<HtmlTag> = emptySet()

    /** The formats selected, which text typed now gets. */
    var selectedTags: Set<HtmlTag> = emptySet()
        private set

    init {
        provideChatComponent(context).inject(this)
        orientation = HORIZONTAL
        setContentView(R.layout.rtf_composer_view)
        // A tap sends the offered tag of that format when one exists, so the hyperlink button
        // reports the hyperlink given to submit rather than the empty one. When nothing matches,
        // it sends the button's own tag.
        buttons().forEach { (tag, button) ->
            button.setOnClickListener { userEventSubject.onNext(UserEvent.TagClicked(this.tags.firstOrNull { it.sameFormat(tag) } ?: tag)) }
        }
        closeButton.setOnClickListener { userEventSubject.onNext(UserEvent.CloseButtonClicked) }
        // Starts with every button hidden and nothing selected.
        submit(emptySet())
    }

    /** Shows a toggle for each of [tags] and no others; nothing is selected. */
    fun submit(tags: Set<HtmlTag>) {
        this.tags = tags
        buttons().forEach { (tag, button) -> button.visible = tags.any { it.sameFormat(tag) } }
        selectAll(emptySet())
    }

    /** Selects exactly the formats of [tags] that the bar offers. */
    fun selectAll(tags: Set<HtmlTag>) {
        // Built from the offered tags, so the offered instances are kept. For example, with Bold
        // and a Hyperlink offered, asking for Bold, Italic and another Hyperlink gives Bold and
        // the offered Hyperlink.
        selectedTags = this.tags.filter { offered -> tags.any { it.sameFormat(offered) } }.toSet()
        updateButtons()
    }

    /** Toggles [tag]; true when it is selected now. */
    fun select(tag: HtmlTag): Boolean {
        // A format that is not offered is not toggled, and the call returns false.
        val offered = tags.firstOrNull { it.sameFormat(tag) } ?: return false
        val isSelected = selectedTags.none { it.sameFormat(offered) }
        // Removal filters by format, so a selected link is removed whatever url the argument has.
        selectedTags = if (isSelected) selectedTags + offered else selectedTags.filterNot { it.sameFormat(offered) }.toSet()
        updateButtons()
        return isSelected
    }

    fun hideCloseButton() {
        closeButton.visible = false
    }

    /**
     * Selected formats get the link colour and all others are grey, including hidden buttons.
     */
    private fun updateButtons() {
        buttons().forEach { (tag, button) ->
            button.setTextColor(if (selectedTags.any { it.sameFormat(tag) }) colors.link else Color.GRAY)
        }
    }

    /**
     * A fixed order that pairs each button with its tag; through sameFormat, EMPTY_HYPERLINK
     * matches any link.
     */
    private fun buttons(): List<Pair<HtmlTag, TextView>> = listOf(
        HtmlTag.Bold to boldButton,
        HtmlTag.Italic to italicButton,
        HtmlTag.Underline to underlineButton,
        HtmlTag.Strikethrough to strikethroughButton,
        HtmlTag.EMPTY_HYPERLINK to hyperlinkButton,
    )

    /** A link is the same format whatever its url. */
    private fun HtmlTag.sameFormat(other: HtmlTag) =
        if (this is HtmlTag.Hyperlink) other is HtmlTag.Hyperlink else this == other
}
