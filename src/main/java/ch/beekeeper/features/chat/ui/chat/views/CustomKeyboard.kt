/*
 * Shows a prompt, an optional icon loaded by URL through Glide, and one inflated button per answer
 * option, and reports taps as the option's index on selection. The button texts themselves hold
 * the option state: setInputOptions compares them with the new labels and rebuilds only on a
 * change. Both setInputOptions and setSelectedIndex end in updateSelection, which restyles every
 * button against selectedIndex. The injection in init runs before any of this, because
 * updateSelection reads colors.
 */
package ch.beekeeper.features.chat.ui.chat.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.utils.extensions.setContentView
import ch.beekeeper.sdk.ui.utils.extensions.setText
import ch.beekeeper.sdk.ui.utils.extensions.visible
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import com.bumptech.glide.Glide
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import javax.inject.Inject
import kotterknife.bindView

/**
 * The answers a bot offers in place of the keyboard: a prompt, an optional icon and one button
 * per option; the chosen option is shown in the link colour. [selection] gives the index tapped.
 */
class CustomKeyboard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Filled by the chat component in init; reading it before that throws, as with any unset
     * lateinit property.
     */
    @Inject lateinit var colors: BeekeeperColors

    /**
     * Emits the position in the list last passed to setInputOptions, not the label; callers map it
     * back to the option.
     */
    private val selectionSubject = PublishSubject.create<Int>()

    val selection: Observable<Int>
        get() = selectionSubject

    private val promptView: TextView by bindView(R.id.custom_keyboard_prompt)
    private val iconView: ImageView by bindView(R.id.custom_keyboard_icon)
    private val optionsContainer: LinearLayout by bindView(R.id.custom_keyboard_options)

    /**
     * Null highlights no button, and so does an index beyond the current buttons.
     */
    private var selectedIndex: Int? = null

    init {
        provideChatComponent(context).inject(this)
        orientation = VERTICAL
        setContentView(R.layout.custom_keyboard)
    }

    fun setInputOptions(options: List<String>) {
        // The labels are read back from the buttons instead of being kept separately, and the cast
        // assumes the container holds only Buttons.
        val labels = (0 until optionsContainer.childCount).map { (optionsContainer.getChildAt(it) as Button).text.toString() }
        if (labels == options) return
        optionsContainer.removeAllViews()
        options.forEachIndexed { index, option ->
            val button = LayoutInflater.from(context).inflate(R.layout.custom_keyboard_option, optionsContainer, false) as Button
            button.text = option
            // Each listener captures its own index, so tapping the third option emits 2.
            button.setOnClickListener { selectionSubject.onNext(index) }
            optionsContainer.addView(button)
        }
        // Reapplies the highlight so a selection set earlier survives a rebuild; if the new list
        // is shorter than that index, nothing is highlighted.
        updateSelection()
    }

    /** Shows the picture at [icon], a URL; none when null. */
    fun setIcon(icon: String?) {
        iconView.visible = icon != null
        // Clearing on null cancels any pending load and removes the earlier picture, so no old
        // icon stays behind.
        if (icon != null) Glide.with(this).load(icon).into(iconView) else Glide.with(this).clear(iconView)
    }

    fun setSelectedIndex(index: Int?) {
        selectedIndex = index
        updateSelection()
    }

    fun setPrompt(prompt: Localizable) {
        promptView.setText(prompt, hideIfEmpty = true)
    }

    private fun updateSelection() {
        (0 until optionsContainer.childCount).forEach { index ->
            val button = optionsContainer.getChildAt(index) as Button
            button.isSelected = index == selectedIndex
            // Buttons that are not chosen take the prompt's current text colour, so they follow
            // whatever styling the prompt has.
            button.setTextColor(if (index == selectedIndex) colors.link else promptView.currentTextColor)
        }
    }
}
