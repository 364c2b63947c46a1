// Stand-in for Realm Java's io.realm.internal.RealmObjectProxy: implemented by the proxy classes
// whose instances are the managed objects of a module with a mediator.
package io.realm.internal;

import io.realm.RealmModel;

/**
 * Realm's interface also declares realmGet$proxyState and realm$injectObjectContext; this one
 * declares none.
 */
public interface RealmObjectProxy extends RealmModel {

    /** A detached copy made at the given depth, so that a shallower visit can refine it. */
    class CacheData<E extends RealmModel> {
        public int minDepth;
        public final E object;

        public CacheData(int minDepth, E object) {
            this.minDepth = minDepth;
            this.object = object;
        }
    }
}
