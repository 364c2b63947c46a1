/*
 * Parses the HTML once at construction; handleLink then checks tapped URLs against that set.
 */
package ch.beekeeper.sdk.ui.utils

/**
 * Knows which links of an HTML text are user mentions: the `<a>` tags that carry the
 * `data-bkpr-user-mention` attribute.
 */
class RichTextMentionHandler(html: String) {

    /**
     * For each opening a-tag that contains the attribute text anywhere, takes its quoted href and
     * turns "&amp;" back into "&" so it matches the tapped URL. Tags without an href are dropped.
     */
    private val mentionUrls: Set<String> =
        ANCHOR.findAll(html)
            .map { it.value }
            .filter { MENTION_ATTRIBUTE in it }
            .mapNotNull { HREF.find(it)?.groupValues?.get(1)?.replace("&amp;", "&") }
            .toSet()

    /** Runs [onMention] when [url] is the target of a mention link. */
    fun handleLink(url: String, onMention: () -> Unit) {
        if (url in mentionUrls) onMention()
    }

    private companion object {
        const val MENTION_ATTRIBUTE = "data-bkpr-user-mention"
        val ANCHOR = Regex("<a\\s[^>]*>", RegexOption.IGNORE_CASE)
        val HREF = Regex("href\\s*=\\s*[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE)
    }
}
