/*
 * Shows a poll's options as a vertical list of text rows, rebuilt from scratch on each setOptions
 * call, plus a row counting the options beyond the limit.
 */
package ch.beekeeper.sdk.ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PollOptionRealmModel
import ch.beekeeper.sdk.ui.R

/** The answers of a poll, one per row, with their votes when the results show. */
class PollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /**
     * Shows the first [maxVisibleOptions] options in [color] and how many more there are. With
     * [showResults] each shows its votes and its share of [totalVotes]; [enabled] lets them be
     * tapped.
     */
    fun setOptions(
        options: List<PollOptionRealmModel>,
        showResults: Boolean,
        totalVotes: Int,
        color: Int,
        enabled: Boolean,
        maxVisibleOptions: Int,
    ) {
        // Drops the old rows, so each call fully replaces the list.
        removeAllViews()
        options.take(maxVisibleOptions).forEach { option ->
            addView(TextView(context).apply {
                // With zero total votes the plain text is shown, so there is no division by zero.
                text = if (showResults && totalVotes > 0) {
                    "${option.text} (${option.voteCount * 100 / totalVotes} %, ${resources.getString(R.string.label_poll_votes, option.voteCount)})"
                } else {
                    option.text
                }
                setTextColor(color)
                // Every option row gets the same enabled state.
                isEnabled = enabled
            })
        }
        // For example, 6 options with a limit of 4 give four rows and a row for the 2 more.
        if (options.size > maxVisibleOptions) {
            // This row keeps the default text colour and enabled state.
            addView(TextView(context).apply {
                text = resources.getString(R.string.label_more_poll_options, options.size - maxVisibleOptions)
            })
        }
    }
}
