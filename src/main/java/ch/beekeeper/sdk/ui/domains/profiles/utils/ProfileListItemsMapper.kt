/*
 * Maps stored profiles one to one, in order, into rows for ProfileListAdapter.
 */
package ch.beekeeper.sdk.ui.domains.profiles.utils

import ch.beekeeper.sdk.core.domains.profiles.dbmodels.ProfileRealmModel
import ch.beekeeper.sdk.ui.domains.profiles.models.Avatar
import ch.beekeeper.sdk.ui.domains.profiles.models.ProfileListItem
import javax.inject.Inject

/** Turns stored profiles into list rows, in the same order. */
class ProfileListItemsMapper @Inject constructor() {

    /**
     * The name prefers displayName, then name, then empty text. The avatar is always Custom, never
     * a placeholder, and is grayed out for suspended users.
     */
    operator fun invoke(profiles: List<ProfileRealmModel>): List<ProfileListItem> =
        profiles.map { profile ->
            ProfileListItem(
                userId = profile.id,
                name = profile.displayName ?: profile.name.orEmpty(),
                avatar = Avatar.Custom(profile.avatar, grayedOut = profile.isSuspended),
            )
        }
}
