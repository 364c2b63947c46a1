/*
 * Turns a flag into true or null, so false values drop out.
 */
package ch.beekeeper.sdk.core.utils.extensions

fun Boolean.trueOrNull(): Boolean? = if (this) true else null
