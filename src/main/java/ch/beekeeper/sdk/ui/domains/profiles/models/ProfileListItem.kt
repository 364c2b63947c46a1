package ch.beekeeper.sdk.ui.domains.profiles.models

/** One row of a list of users. */
data class ProfileListItem(
    val userId: String,
    val name: String,
    val avatar: Avatar,
)
