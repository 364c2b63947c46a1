package ch.beekeeper.sdk.core.utils

/**
 * The outcome of storing one fetched page: whether the server has more.
 */
class ProcessedResult(val hasMore: Boolean)
