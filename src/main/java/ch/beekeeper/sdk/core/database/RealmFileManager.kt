/*
 * Locates the realm files in the app's private files directory and deletes them by their file-name
 * suffix.
 */
package ch.beekeeper.sdk.core.database

import android.content.Context
import java.io.File

/**
 * Where the realm files live, and discarding them: the next realm opened on a discarded file
 * starts empty.
 */
class RealmFileManager(private val context: Context) {

    val realmDirectory: File
        get() = context.filesDir

    fun discardRealmFiles() {
        // listFiles gives null when the directory cannot be read, and then nothing is deleted.
        // deleteRecursively also removes directories, such as the one ending in .realm.management.
        realmDirectory.listFiles()
            ?.filter { file -> REALM_FILE_SUFFIXES.any { file.name.endsWith(it) } }
            ?.forEach { it.deleteRecursively() }
    }

    private companion object {
        // A realm file and the files Realm keeps beside it.
        val REALM_FILE_SUFFIXES = listOf(".realm", ".realm.lock", ".realm.note", ".realm.management")
    }
}
