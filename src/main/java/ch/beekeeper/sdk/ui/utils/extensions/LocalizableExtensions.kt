/*
 * Wraps a string as a Localizable, either as fixed plain text or, through toHtmlLocalizable, as
 * HTML.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import ch.beekeeper.sdk.ui.utils.localization.HtmlLocalizable
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.localization.TextLocalizable

fun String.toLocalizable(): Localizable = TextLocalizable(this)

fun String.toHtmlLocalizable(): Localizable = HtmlLocalizable(this)
