package ch.beekeeper.sdk.core.utils.services

/**
 * A service that hands itself to bound clients through a ServiceBinder.
 */
interface Bindable<T>
