package ch.beekeeper.sdk.ui.domains.profiles.events

import ch.beekeeper.sdk.ui.activities.BaseActivityEvent

/** What the user directory's view model asks its screen to do with the search field. */
sealed class UserDirectoryEvent : BaseActivityEvent() {

    /** Empties and closes the search field. */
    object ResetSearch : UserDirectoryEvent()

    /** Puts [query] back into the search field. */
    data class SetSearchQuery(val query: String) : UserDirectoryEvent()
}
