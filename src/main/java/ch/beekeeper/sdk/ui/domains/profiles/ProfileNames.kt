/*
 * Turns nullable stored profiles into localizable names for display. getLocalizableName decides
 * every fallback. The short name and each entry of a joined list reuse it, so a deleted or missing
 * user reads the same everywhere.
 */
package ch.beekeeper.sdk.ui.domains.profiles

import ch.beekeeper.sdk.core.domains.profiles.dbmodels.SimpleProfileRealmModel
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.extensions.toLocalizable
import ch.beekeeper.sdk.ui.utils.localization.ListLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.StringResLocalizable

/** The user's full name; "Deleted user" or "Unknown user" when there is none to show. */
fun SimpleProfileRealmModel?.getLocalizableName(): Localizable = when {
    this == null -> StringResLocalizable(R.string.label_unknown_user)
    // Deletion is checked before the name, so a deleted user shows the deleted label even when a
    // name is still stored.
    isDeleted -> StringResLocalizable(R.string.label_deleted_user)
    // A blank name, such as spaces only, counts as none. Past this check the name is non-blank, so
    // the orEmpty below only satisfies the type.
    name.isNullOrBlank() -> StringResLocalizable(R.string.label_unknown_user)
    else -> name.orEmpty().toLocalizable()
}

/** The users' names joined by commas. */
fun List<SimpleProfileRealmModel?>.getLocalizableNames(): Localizable =
    ListLocalizable(original = map { it.getLocalizableName() }, separator = NAME_SEPARATOR)

/** The user's first name, else the full name. */
fun getLocalizableShortName(profile: SimpleProfileRealmModel?): Localizable =
    profile?.firstName?.takeIf { !profile.isDeleted && it.isNotBlank() }?.toLocalizable()
        ?: profile.getLocalizableName()

/** What is shown after the name (e.g. a department), if anything. */
fun SimpleProfileRealmModel?.getLocalizableDisplayNameExtension(): Localizable? =
    this?.displayNameExtension?.takeIf { !isDeleted && it.isNotBlank() }?.toLocalizable()

/**
 * Example: a named user, a deleted one and another named user join as first name, comma and space,
 * the deleted-user label, comma and space, third name.
 */
private const val NAME_SEPARATOR = ", "
