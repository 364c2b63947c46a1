package ch.beekeeper.sdk.core.dagger.scopes

import javax.inject.Scope

/**
 * One instance for the lifetime of the SDK's core component.
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class CoreScope
