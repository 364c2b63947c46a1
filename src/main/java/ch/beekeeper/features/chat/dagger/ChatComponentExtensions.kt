/*
 * Reaches the chat graph and its activity, fragment and service subcomponents from any Context.
 * Every path goes through provideChatComponent, which takes the application context and lets
 * ChatComponentProvider return the cached component or build it; the plain-argument forms only
 * delegate to the extension forms.
 */
package ch.beekeeper.features.chat.dagger

import android.app.Application
import android.content.Context
import ch.beekeeper.features.chat.dagger.components.ChatComponent
import ch.beekeeper.features.chat.dagger.components.ChatComponentProvider
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatActivitySubcomponent
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatFragmentSubcomponent
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatServiceSubcomponent

/**
 * Throws ClassCastException if the application context is not an Application.
 */
fun provideChatComponent(context: Context): ChatComponent =
    ChatComponentProvider.get(context.applicationContext as Application)

fun Context.provideChatActivitySubcomponent(): ChatActivitySubcomponent =
    provideChatComponent(this).getChatActivitySubcomponent()

/**
 * Without a distinct JVM name this function and the extension above would both compile to a static
 * method taking one Context under the same name, which clashes.
 */
@JvmName("provideChatActivitySubcomponentOf")
fun provideChatActivitySubcomponent(context: Context): ChatActivitySubcomponent =
    context.provideChatActivitySubcomponent()

fun Context.provideChatFragmentSubcomponent(): ChatFragmentSubcomponent =
    provideChatComponent(this).getChatFragmentSubcomponent()

@JvmName("provideChatFragmentSubcomponentOf")
fun provideChatFragmentSubcomponent(context: Context): ChatFragmentSubcomponent =
    context.provideChatFragmentSubcomponent()

fun Context.provideChatServiceSubcomponent(): ChatServiceSubcomponent =
    provideChatComponent(this).getChatServiceSubcomponent()

@JvmName("provideChatServiceSubcomponentOf")
fun provideChatServiceSubcomponent(context: Context): ChatServiceSubcomponent =
    context.provideChatServiceSubcomponent()
