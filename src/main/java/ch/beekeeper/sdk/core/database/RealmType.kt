/*
 * Names a realm file and its schema modules. It defines no equals, so RealmFactory's cache is
 * keyed by identity: two instances with the same file name get separate cached configurations.
 */
package ch.beekeeper.sdk.core.database

/**
 * A realm the app keeps: its file and the modules of its schema (no module: every model class).
 */
class RealmType(
    val fileName: String,
    val modules: List<Any> = emptyList(),
) {
    companion object {
        /** The app's cache that lasts between runs. */
        @JvmField
        val PERSISTED = RealmType("beekeeper.realm")

        /** Rows shown for a while and replaced as a whole (move destinations of a post). */
        @JvmField
        val TEMPORARY = RealmType("temporary.realm")
    }
}
