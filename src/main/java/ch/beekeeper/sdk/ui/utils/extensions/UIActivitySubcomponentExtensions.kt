/*
 * Gets the activity subcomponent from the UI component that UIComponentProvider returns for this
 * context.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import android.content.Context
import ch.beekeeper.sdk.ui.dagger.components.subcomponents.UIActivitySubcomponent

fun Context.provideUIActivitySubcomponent(): UIActivitySubcomponent =
    provideUIComponent().getUIActivitySubcomponent()
