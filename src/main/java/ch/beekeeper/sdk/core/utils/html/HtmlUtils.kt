package ch.beekeeper.sdk.core.utils.html

object HtmlUtils {

    /**
     * A link to [url] around [body], which is HTML already.
     */
    fun makeHyperlink(url: String, body: String): String = "<a href=\"${url.escapeHtml()}\">$body</a>"
}
