/*
 * Returns the service itself, typed as the Context it extends.
 */
package ch.beekeeper.sdk.core.utils.extensions

import android.app.Service
import android.content.Context

fun Service.getContext(): Context = this
