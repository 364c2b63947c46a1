/*
 * Realm row for one download; Uri and FileDownloadState are kept as strings, since Realm stores
 * neither type, and turned back on every read.
 */
package ch.beekeeper.sdk.core.domains.files.dbmodels

import android.net.Uri
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

/**
 * A file download into [localUri], keyed by the download manager's id.
 */
open class FileDownloadRealmModel() : RealmObject() {
    /**
     * The id DownloadManager assigned; FileDownloadWorker updates rows by it.
     */
    @PrimaryKey
    var downloadManagerId: Long = 0
    var serializedLocalUri: String = ""
    var fileName: String = ""
    var mimeType: String? = null
    var tag: String? = null
    var downloadProgressPercentage: Int = 0
    /**
     * New rows start as PENDING; private so that writes go through state, while FileQueries still
     * filters on it by name.
     */
    private var serializedState: String = FileDownloadState.PENDING.name

    constructor(localUri: Uri, fileName: String, downloadManagerId: Long, mimeType: String?, tag: String?) : this() {
        this.serializedLocalUri = localUri.toString()
        this.fileName = fileName
        this.downloadManagerId = downloadManagerId
        this.mimeType = mimeType
        this.tag = tag
    }

    val localUri: Uri
        get() = Uri.parse(serializedLocalUri)

    /**
     * valueOf throws if the stored name is not one of the enum's constants.
     */
    var state: FileDownloadState
        get() = FileDownloadState.valueOf(serializedState)
        set(value) {
            serializedState = value.name
        }
}
