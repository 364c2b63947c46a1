package ch.beekeeper.sdk.core.domains.config.models

/**
 * Chat connections use TLS unless the tenant turns it off.
 */
val TenantConfig.requiresSSL: Boolean
    get() = xmppSsl != false
