/*
 * Supplies the fixed set of mute durations, each with its label, for the chat details screen. The
 * chosen Duration goes unchanged to MuteChatUseCase.
 */
package ch.beekeeper.features.chat.ui.chatdetails.usecases

import ch.beekeeper.features.chat.R
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import javax.inject.Inject
import kotlin.time.Duration
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.hours

/** The durations a chat can be muted for, with their labels. */
class GetMutingOptionsUseCase @Inject constructor() : UseCase<List<GetMutingOptionsUseCase.MutingOption>>() {

    /**
     * label is what is shown; mutedFor is what is applied.
     */
    data class MutingOption(val label: Localizable, val mutedFor: Duration)

    /**
     * A new list is built on each call, shortest duration first. A year counts as exactly 365 days
     * and a week as 7 days.
     */
    override fun buildUseCase(): List<MutingOption> = listOf(
        MutingOption(StringResLocalizable(R.string.mute_option_one_hour), 1.hours),
        MutingOption(StringResLocalizable(R.string.mute_option_eight_hours), 8.hours),
        MutingOption(StringResLocalizable(R.string.mute_option_one_week), 7.days),
        MutingOption(StringResLocalizable(R.string.mute_option_one_year), 365.days),
    )
}
