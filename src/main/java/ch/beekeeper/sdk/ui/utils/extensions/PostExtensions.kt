package ch.beekeeper.sdk.ui.utils.extensions

import androidx.core.text.HtmlCompat
import ch.beekeeper.sdk.core.domains.streams.dbmodels.PostRealmModel

/** The length of the post's text as read, without the markup of rich text. */
fun PostRealmModel.bodyLength(): Int =
    HtmlCompat.fromHtml(text.orEmpty(), HtmlCompat.FROM_HTML_MODE_LEGACY).trim().length
