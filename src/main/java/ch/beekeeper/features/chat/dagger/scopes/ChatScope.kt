package ch.beekeeper.features.chat.dagger.scopes

import javax.inject.Scope

/**
 * One instance for the lifetime of the chat component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class ChatScope
