package ch.beekeeper.app.dagger

import javax.inject.Scope

/**
 * One instance for the lifetime of the app's component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
