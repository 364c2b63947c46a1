/*
 * Looks up the core component for a context through CoreComponentProvider, kept internal to the
 * module.
 */
package ch.beekeeper.sdk.core.utils.extensions

import android.content.Context

import ch.beekeeper.sdk.core.dagger.components.CoreComponent
import ch.beekeeper.sdk.core.dagger.components.CoreComponentProvider

internal fun Context.provideCoreComponent(): CoreComponent = CoreComponentProvider.get(this)
