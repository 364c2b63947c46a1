package ch.beekeeper.sdk.core.utils.destroyer

/**
 * Something that holds resources (subscriptions, threads, listeners) and releases them in [destroy].
 */
interface Destroyable {
    fun destroy()
}
