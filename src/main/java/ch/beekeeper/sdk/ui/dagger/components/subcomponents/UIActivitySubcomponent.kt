/*
 * Reached through UIComponent.getUIActivitySubcomponent(); each inject call fills one activity's
 * injectable members from the parent graph's bindings, and they stay unset until it runs.
 */
package ch.beekeeper.sdk.ui.dagger.components.subcomponents

import ch.beekeeper.sdk.ui.domains.information.InformationActivity
import ch.beekeeper.sdk.ui.domains.profiles.ProfileActivity
import ch.beekeeper.sdk.ui.domains.profiles.UserDirectoryActivity
import dagger.Subcomponent

/** Injects the SDK UI's activities from the UI graph. */
@Subcomponent
interface UIActivitySubcomponent {

    fun inject(informationActivity: InformationActivity)

    fun inject(userDirectoryActivity: UserDirectoryActivity)

    fun inject(profileActivity: ProfileActivity)
}
