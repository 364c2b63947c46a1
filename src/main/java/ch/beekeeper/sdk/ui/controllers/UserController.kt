/*
 * Loads, refreshes and changes the signed-in user through the API client and the persisted Realm.
 * getCurrentUser reads the user through Repository.getUser on every access to item. Its updater
 * fetches the user, tells appState, then stores the user. updateUser sends the changes, fetches
 * the profile for the returned user and writes user and profile together in one composite
 * transaction. Password updates and invitations go only to the server and write nothing locally.
 */
package ch.beekeeper.sdk.ui.controllers

import android.content.Context

import ch.beekeeper.sdk.core.client.v2.dto.PasswordUpdate
import ch.beekeeper.sdk.core.data.SingleItemData
import ch.beekeeper.sdk.core.database.Repository
import ch.beekeeper.sdk.core.database.transactions.CompositeTransaction
import ch.beekeeper.sdk.core.database.transactions.CreateOrUpdateTransaction
import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel
import ch.beekeeper.sdk.core.domains.profiles.ProfileServiceProvider
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.ui.utils.AppStateHelper
import ch.beekeeper.sdk.ui.utils.extensions.provideUIComponent

import io.reactivex.Completable

import javax.inject.Inject

class UserController @Inject constructor(context: Context) : BaseController(context) {

    @Inject
    lateinit var appState: AppStateHelper

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    internal lateinit var profileService: ProfileServiceProvider

    /**
     * Although the constructor is injectable, the lateinit fields are filled only by this
     * inject(this) call.
     */
    init {
        context.provideUIComponent().inject(this)
    }

    fun getCurrentUser(): SingleItemData<UserRealmModel> {
        // item is a computed getter, so each read queries the Realm again rather than holding a
        // snapshot.
        val data = object : SingleItemData<UserRealmModel>() {
            override val item: UserRealmModel?
                get() = Repository.getUser(persistedRealm)
        }
        // appState hears of the new user in doOnSuccess, before the commit, so it is updated even
        // if the local write then fails.
        data.updater = {
            call(client.users.getCurrentUser())
                .doOnSuccess { newUser -> appState.onUserUpdated(newUser) }
                .flatMapCompletable { newUser ->
                    realmTransactionHandler.commit(CreateOrUpdateTransaction(newUser))
                }
        }
        return data
    }

    /**
     * ignoreElement drops the response body; completion alone signals success.
     */
    fun updatePassword(oldPassword: String, newPassword: String): Completable =
        call(client.users.updatePassword(PasswordUpdate(oldPassword, newPassword)))
            .ignoreElement()

    /**
     * The profile is looked up by the id of the server's returned user, not the argument. If that
     * lookup fails, nothing is committed locally.
     */
    fun updateUser(user: UserRealmModel): Completable =
        call(client.users.updateCurrentUser(user))
            .flatMap { newUser ->
                profileService
                    .fetchProfileByUsernameOrId(newUser.id, true)
                    .map { profileWrapper -> newUser to profileWrapper.extractProfile() }
            }
            .flatMapCompletable { (newUser, newProfile) ->
                realmTransactionHandler.commit(
                    CompositeTransaction(
                        CreateOrUpdateTransaction(newUser),
                        CreateOrUpdateTransaction(newProfile)
                    )
                )
            }

    /**
     * Invitation uses the server-assigned id from creation; if the invite call fails, the created
     * user remains on the server.
     */
    fun inviteUser(user: UserRealmModel): Completable =
        call(client.users.createUser(user))
            .flatMapCompletable { newUser -> call(client.users.inviteUser(newUser.id)).ignoreElement() }
}
