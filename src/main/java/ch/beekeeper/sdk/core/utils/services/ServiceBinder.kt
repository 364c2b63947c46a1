package ch.beekeeper.sdk.core.utils.services

import android.os.Binder

/**
 * The binder a Bindable service returns from onBind: bound clients in the same process get the
 * service itself.
 */
class ServiceBinder<T>(private val service: T) : Binder() {

    fun getService(): T = service
}
