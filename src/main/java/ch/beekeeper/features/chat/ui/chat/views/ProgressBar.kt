/*
 * A horizontal, determinate bar out of 100, tinted with the injected link colour and hidden at
 * first. setPercentage(null) hides it and resets progress to 0; any number shows it with that
 * progress.
 */
package ch.beekeeper.features.chat.ui.chat.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import ch.beekeeper.features.chat.dagger.provideChatComponent
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import javax.inject.Inject

/** The chat's progress in percent as a thin bar; hidden while there is none. */
class ProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : android.widget.ProgressBar(context, attrs, android.R.attr.progressBarStyleHorizontal) {

    @Inject
    lateinit var colors: BeekeeperColors

    init {
        provideChatComponent(context).inject(this)
        max = 100
        isIndeterminate = false
        progressTintList = ColorStateList.valueOf(colors.link)
        visibility = GONE
    }

    fun setPercentage(percentage: Int?) {
        visibility = if (percentage == null) GONE else VISIBLE
        // The platform limits a value above max to 100.
        progress = percentage ?: 0
    }
}
