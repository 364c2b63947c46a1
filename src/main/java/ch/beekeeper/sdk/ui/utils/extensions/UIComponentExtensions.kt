/*
 * Lookups of the UI component and its fragment and service subcomponents, all made through
 * UIComponentProvider with the given context.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import android.content.Context
import ch.beekeeper.sdk.ui.dagger.components.UIComponent
import ch.beekeeper.sdk.ui.dagger.components.UIComponentProvider
import ch.beekeeper.sdk.ui.dagger.components.subcomponents.UIFragmentSubcomponent
import ch.beekeeper.sdk.ui.dagger.components.subcomponents.UIServiceSubcomponent

fun Context.provideUIComponent(): UIComponent = UIComponentProvider.get(this)

/**
 * JvmName is needed because without it this function would have the same JVM signature as the
 * extension above, and the two would clash.
 */
@JvmName("provideUIComponentOf")
fun provideUIComponent(context: Context): UIComponent = context.provideUIComponent()

fun Context.provideUIFragmentSubcomponent(): UIFragmentSubcomponent = provideUIComponent().getUIFragmentSubcomponent()

fun provideUIServiceSubcomponent(context: Context): UIServiceSubcomponent =
    context.provideUIComponent().getUIServiceSubcomponent()
