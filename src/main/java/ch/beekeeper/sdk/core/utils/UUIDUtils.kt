/*
 * Returns a new random UUID in its usual 36-character text form.
 */
package ch.beekeeper.sdk.core.utils

import java.util.UUID

object UUIDUtils {

    fun createUUID(): String = UUID.randomUUID().toString()
}
