package ch.beekeeper.sdk.ui.dagger.components.subcomponents

import ch.beekeeper.sdk.ui.domains.information.InformationActivity
import dagger.Subcomponent

/**
 * Injects the SDK's activities.
 */
@Subcomponent
interface UIActivitySubcomponent {

    fun inject(activity: InformationActivity)
}
