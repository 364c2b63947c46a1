package ch.beekeeper.sdk.ui.utils.extensions

import android.content.Context
import ch.beekeeper.sdk.ui.dagger.components.UIComponent
import ch.beekeeper.sdk.ui.dagger.components.UIComponentProvider

fun Context.provideUIComponent(): UIComponent = UIComponentProvider.get(this)

@JvmName("provideUIComponentOf")
fun provideUIComponent(context: Context): UIComponent = context.provideUIComponent()
