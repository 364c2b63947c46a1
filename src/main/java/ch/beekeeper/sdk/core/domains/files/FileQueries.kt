/*
 * Builds the Realm queries for file uploads and downloads on the Realm the caller passes in;
 * fields are named as strings, so renaming a model property breaks these queries only at run time.
 */
package ch.beekeeper.sdk.core.domains.files

import ch.beekeeper.sdk.core.domains.files.dbmodels.FileDownloadRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import ch.beekeeper.sdk.core.domains.files.models.FileDownloadState
import io.realm.Realm
import io.realm.RealmQuery

internal object FileQueries {

    fun getFileUploadById(realm: Realm, id: String): RealmQuery<FileUploadRealmModel> =
        realm.where(FileUploadRealmModel::class.java).equalTo("id", id)

    fun getFileUploadsByIds(realm: Realm, ids: List<String>): RealmQuery<FileUploadRealmModel> =
        realm.where(FileUploadRealmModel::class.java).`in`("id", ids.toTypedArray())

    fun getFileDownloadById(realm: Realm, id: Long): RealmQuery<FileDownloadRealmModel> =
        realm.where(FileDownloadRealmModel::class.java).equalTo("downloadManagerId", id)

    /**
     * A null state leaves the state unfiltered and returns every download with the tag; a state is
     * matched by its enum name, the form FileDownloadRealmModel stores.
     */
    fun getFileDownloads(realm: Realm, tag: String, state: FileDownloadState?): RealmQuery<FileDownloadRealmModel> =
        realm.where(FileDownloadRealmModel::class.java).equalTo("tag", tag)
            .apply { if (state != null) equalTo("serializedState", state.name) }

    /**
     * The argument must be in the exact string form Uri.toString() gave when the row was made.
     */
    fun getFileDownloadByUrl(realm: Realm, url: String): RealmQuery<FileDownloadRealmModel> =
        realm.where(FileDownloadRealmModel::class.java).equalTo("serializedLocalUri", url)
}
