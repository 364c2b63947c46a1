/*
 * Strips an HTML message down to an allowed set of tags, with a policy built once from the
 * Configuration passed to the constructor. Each sanitize call runs the message through that
 * policy. If non-break spaces are enabled, the result then goes through
 * EscapeHtmlUtils.replaceSpaces.
 */
package ch.beekeeper.sdk.core.utils.html

import org.owasp.html.HtmlPolicyBuilder
import org.owasp.html.PolicyFactory

abstract class HtmlSanitizer(private val configuration: Configuration) {

    data class Configuration(
        val supportedTags: Set<String>,
        val isLinkSupported: Boolean,
        val isNonBreakSpaceSupported: Boolean,
    )

    private val factory: PolicyFactory = getHtmlPolicy()

    fun sanitize(message: String): String {
        var value = factory.sanitize(message)
        if (configuration.isNonBreakSpaceSupported) {
            // This runs after sanitizing, so whatever replaceSpaces inserts is never stripped by
            // the policy.
            value = EscapeHtmlUtils.replaceSpaces(value)
        }
        return value
    }

    private fun allowLinks(builder: HtmlPolicyBuilder): HtmlPolicyBuilder {
        // Links are kept only on a elements, and only with http or https URLs; the two attributes
        // are allowed nowhere else.
        return builder
            .allowUrlProtocols("http", "https")
            .allowAttributes("href", "data-bkpr-user-mention")
            .onElements("a")
    }

    private fun getHtmlPolicy(): PolicyFactory {
        var builder = HtmlPolicyBuilder()
            .allowElements(*configuration.supportedTags.toTypedArray())
            .allowWithoutAttributes(*configuration.supportedTags.toTypedArray())
        if (configuration.isLinkSupported) {
            builder = allowLinks(builder)
        }
        return builder.toFactory()
    }
}
