/*
 * A single injectable time source. date() is built from time(), so a subclass that overrides
 * time() changes both.
 */
package ch.beekeeper.sdk.core.utils

import java.util.Date
import javax.inject.Inject

/**
 * The current time, in one place for everything that reads it.
 */
open class Clock @Inject constructor() {

    open fun time(): Long = System.currentTimeMillis()

    fun date(): Date = Date(time())
}
