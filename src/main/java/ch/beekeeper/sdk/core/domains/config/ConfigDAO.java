package ch.beekeeper.sdk.core.domains.config;

import ch.beekeeper.sdk.core.domains.config.dbmodels.UserRealmModel;
import ch.beekeeper.sdk.core.domains.config.dbmodels.XMPPConfigRealmModel;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

/**
 * The stored configuration of the signed-in user. A Java interface, so that Kotlin callers can
 * use getCurrentUser() both as a call and as the property currentUser.
 */
public interface ConfigDAO {

    /** Fails with NoSuchElementException while no user is stored. */
    Single<UserRealmModel> getCurrentUser();

    /** Replaces the stored user. */
    Completable storeCurrentUser(UserRealmModel user);

    /** Empty while no XMPP config is stored. */
    Maybe<XMPPConfigRealmModel> getXMPPConfig();

    /** Replaces the stored XMPP config. */
    Completable storeXMPPConfig(XMPPConfigRealmModel config);
}
