package ch.beekeeper.sdk.core.utils.destroyer

/**
 * Collects [Destroyable]s and destroys them together, in the order they were owned.
 *
 * The destroyer stays usable after [destroy]: items owned afterwards are kept until the next
 * [destroy].
 */
class Destroyer : Destroyable {

    private val destroyables = mutableListOf<Destroyable>()

    fun <T : Destroyable> own(destroyable: T): T {
        synchronized(destroyables) { destroyables.add(destroyable) }
        return destroyable
    }

    fun own(action: () -> Unit): Destroyable = own(object : Destroyable {
        override fun destroy() = action()
    })

    override fun destroy() {
        val items = synchronized(destroyables) {
            destroyables.toList().also { destroyables.clear() }
        }
        items.forEach { it.destroy() }
    }
}
