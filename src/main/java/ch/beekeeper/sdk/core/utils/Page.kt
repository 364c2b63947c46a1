package ch.beekeeper.sdk.core.utils

/**
 * One page of results. [hasMore] is null when the source does not say whether more pages exist.
 */
class Page<T>(val data: List<T>, val hasMore: Boolean?) : List<T> by data
