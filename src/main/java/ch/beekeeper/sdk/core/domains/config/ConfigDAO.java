package ch.beekeeper.sdk.core.domains.config;

import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel;

import io.reactivex.Single;

/**
 * The stored configuration of the signed-in user. A Java interface, so that Kotlin callers can
 * use getCurrentUser() both as a call and as the property currentUser.
 */
public interface ConfigDAO {

    /** Fails with NoSuchElementException while no user is stored. */
    Single<UserRealmModel> getCurrentUser();
}
