package ch.beekeeper.sdk.ui.utils.extensions

import android.content.Context
import ch.beekeeper.sdk.ui.dagger.components.UIActivitySubcomponent

fun Context.provideUIActivitySubcomponent(): UIActivitySubcomponent =
    provideUIComponent().getUIActivitySubcomponent()
