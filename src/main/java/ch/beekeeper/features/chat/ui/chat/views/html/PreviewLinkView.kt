/*
 * Displays one link span's url in the link colour. Taps on edit and remove become EditLink and
 * RemoveLink events on userEvents, carrying the span last passed to setLinkPreview.
 */
package ch.beekeeper.features.chat.ui.chat.views.html

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.customviews.link.LinkSpan
import ch.beekeeper.sdk.ui.utils.extensions.setContentView
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotterknife.bindView

/** Shows the address of the link under the cursor, with buttons to edit or remove the link. */
class PreviewLinkView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    sealed class UserEvent {
        data class EditLink(val span: LinkSpan) : UserEvent()
        data class RemoveLink(val span: LinkSpan) : UserEvent()
    }

    @Inject lateinit var colors: BeekeeperColors

    /**
     * Only subscribers present at the moment of the click receive an event.
     */
    private val userEventSubject = PublishSubject.create<UserEvent>()

    val userEvents: Observable<UserEvent>
        get() = userEventSubject

    private val linkText: TextView by bindView(R.id.link_text)
    private val editButton: Button by bindView(R.id.edit_link_button)
    private val removeButton: Button by bindView(R.id.remove_link_button)

    /**
     * Null until setLinkPreview runs; until then both buttons do nothing.
     */
    private var span: LinkSpan? = null

    init {
        provideChatComponent(context).inject(this)
        orientation = HORIZONTAL
        setContentView(R.layout.preview_link_view)
        linkText.setTextColor(colors.link)
        // The span is read at click time, so a later setLinkPreview changes what the next tap
        // reports.
        editButton.setOnClickListener { span?.let { userEventSubject.onNext(UserEvent.EditLink(it)) } }
        removeButton.setOnClickListener { span?.let { userEventSubject.onNext(UserEvent.RemoveLink(it)) } }
    }

    /**
     * Replaces any earlier span; the url is shown as plain text.
     */
    fun setLinkPreview(span: LinkSpan) {
        this.span = span
        linkText.text = span.url
    }
}
