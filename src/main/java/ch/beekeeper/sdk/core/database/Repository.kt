package ch.beekeeper.sdk.core.database

import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.domains.files.dbmodels.FileUploadRealmModel
import io.realm.Realm

/**
 * Lookups and writes shared by the controllers and DAOs, inside the caller's realm.
 */
object Repository {

    /** Stores the upload (replacing one with its id) and gives the stored object. */
    fun persistFileUpload(realm: Realm, fileUpload: FileUploadRealmModel): FileUploadRealmModel =
        realm.copyToRealmOrUpdate(fileUpload)

    fun getFileUploadById(realm: Realm, id: String): FileUploadRealmModel? =
        realm.where(FileUploadRealmModel::class.java).equalTo("id", id).findFirst()

    /** The signed-in user, once stored. */
    fun getUser(realm: Realm): UserRealmModel? = realm.where(UserRealmModel::class.java).findFirst()
}
