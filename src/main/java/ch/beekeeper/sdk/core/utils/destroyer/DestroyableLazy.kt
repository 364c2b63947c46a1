package ch.beekeeper.sdk.core.utils.destroyer

/**
 * A lazy value that is created on first access and forgotten when its [Destroyer] is destroyed,
 * so the next access creates it again.
 */
class DestroyableLazy<T>(
    private val destroyer: Destroyer,
    private val initializer: () -> T,
) : Lazy<T>, Destroyable {

    private var holder: Holder<T>? = null

    override val value: T
        get() = synchronized(this) {
            holder?.let { return it.value }
            val created = initializer()
            holder = Holder(created)
            destroyer.own(this)
            created
        }

    override fun isInitialized(): Boolean = synchronized(this) { holder != null }

    override fun destroy() {
        synchronized(this) { holder = null }
    }

    private class Holder<T>(val value: T)
}

fun <T> destroyableLazy(destroyer: Destroyer, initializer: () -> T): DestroyableLazy<T> =
    DestroyableLazy(destroyer, initializer)
