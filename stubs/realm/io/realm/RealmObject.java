// Stand-in for Realm Java's io.realm.RealmObject: the base class of the models.
package io.realm;

public abstract class RealmObject implements RealmModel {

    public final void deleteFromRealm() {
        deleteFromRealm(this);
    }

    public final boolean isValid() {
        return isValid(this);
    }

    public final boolean isManaged() {
        return isManaged(this);
    }

    public static <E extends RealmModel> void deleteFromRealm(E object) {
        RealmStore store = RealmStore.owner(object);
        if (store == null) {
            // An unmanaged object gets IllegalStateException here, where Realm Java throws
            // IllegalArgumentException.
            throw new IllegalStateException(RealmStore.isDeleted(object)
                ? "Object is no longer valid to operate on. Was it deleted by another thread?"
                : "Object not managed by Realm, so it cannot be removed.");
        }
        store.remove(object);
    }

    /** Unmanaged objects are valid; managed ones until they are deleted. */
    public static <E extends RealmModel> boolean isValid(E object) {
        return !RealmStore.isDeleted(object);
    }

    /** The realm a managed object belongs to. */
    public static Realm getRealm(RealmModel model) {
        RealmStore store = RealmStore.owner(model);
        if (store == null) {
            throw new IllegalStateException(RealmStore.isDeleted(model)
                ? "the object is already deleted, can't return a Realm instance."
                : "The object is an unmanaged object.");
        }
        return store.openRealm();
    }

    public static <E extends RealmModel> boolean isManaged(E object) {
        return RealmStore.owner(object) != null || RealmStore.isDeleted(object);
    }
}
