// Stand-in for Realm Java's io.realm.Realm: an instance open on the in-memory data of one
// configuration (see RealmStore); queries, write transactions, copies into and out of the realm,
// deleting a realm's files. Objects in the realm ("managed") are the stored instances themselves;
// copyFromRealm gives detached deep copies.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Realm extends BaseRealm {
    private RealmSchema schema;

    private Realm(RealmConfiguration configuration) {
        super(configuration);
        store.opened(this);
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        if (configuration == null) throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        // Each call here builds a new instance, while Realm Java keeps one instance per thread and
        // configuration and counts the references to it.
        return new Realm(configuration);
    }

    /** Deletes the realm's files and its data; no instance of it may be open. */
    public static boolean deleteRealm(RealmConfiguration configuration) {
        return RealmStore.delete(configuration);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) throw new IllegalArgumentException("Transaction should not be null");
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            if (isInTransaction()) cancelTransaction();
            throw e;
        }
    }

    public synchronized RealmSchema getSchema() {
        if (schema == null) schema = new RealmSchema(configuration);
        return schema;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        configuration.checkModelClass(RealmFields.modelClassOf(clazz));
        return new RealmQuery<>(this, clazz);
    }

    // ---- copies into the realm -------------------------------------------------------------------

    public <E extends RealmModel> E copyToRealm(E object, ImportFlag... flags) {
        return copy(object, false, flags);
    }

    public <E extends RealmModel> List<E> copyToRealm(Iterable<E> objects, ImportFlag... flags) {
        return copy(objects, false, flags);
    }

    /** Like copyToRealm, but an object whose primary key is stored already updates that row. */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object, ImportFlag... flags) {
        checkHasPrimaryKey(object);
        return copy(object, true, flags);
    }

    public <E extends RealmModel> List<E> copyToRealmOrUpdate(Iterable<E> objects, ImportFlag... flags) {
        for (E object : objects) checkHasPrimaryKey(object);
        return copy(objects, true, flags);
    }

    private void checkHasPrimaryKey(RealmModel object) {
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        Class<?> modelClass = RealmFields.modelClass(object);
        boolean hasPrimaryKey = configuration.getMediator(modelClass) != null
            ? configuration.getMediator(modelClass).hasPrimaryKey(castModelClass(modelClass))
            : RealmFields.primaryKey(modelClass) != null;
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + modelClass);
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends RealmModel> castModelClass(Class<?> clazz) {
        return (Class<? extends RealmModel>) clazz;
    }

    private <E extends RealmModel> E copy(E object, boolean update, ImportFlag... flags) {
        checkIfValid();
        if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        return RealmCopies.copyOrUpdate(this, object, update, new HashMap<>(), flagSet(flags));
    }

    private <E extends RealmModel> List<E> copy(Iterable<E> objects, boolean update, ImportFlag... flags) {
        checkIfValid();
        Map<RealmModel, Object> cache = new HashMap<>();
        List<E> copies = new ArrayList<>();
        for (E object : objects) {
            if (object == null) throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
            copies.add(RealmCopies.copyOrUpdate(this, object, update, cache, flagSet(flags)));
        }
        return copies;
    }

    private static Set<ImportFlag> flagSet(ImportFlag... flags) {
        Set<ImportFlag> set = EnumSet.noneOf(ImportFlag.class);
        set.addAll(Arrays.asList(flags));
        return set;
    }

    // ---- copies out of the realm -----------------------------------------------------------------

    public <E extends RealmModel> E copyFromRealm(E realmObject) {
        return copyFromRealm(realmObject, Integer.MAX_VALUE);
    }

    public <E extends RealmModel> E copyFromRealm(E realmObject, int maxDepth) {
        checkIfValid();
        checkValidManaged(realmObject);
        // A negative maxDepth is not rejected here, unlike Realm Java, which throws
        // IllegalArgumentException; the reflective copy then gives null, since depth 0 is already
        // past it.
        return RealmCopies.detachedCopy(realmObject, 0, maxDepth, new IdentityHashMap<>());
    }

    public <E extends RealmModel> List<E> copyFromRealm(Iterable<E> realmObjects) {
        checkIfValid();
        Map<RealmModel, io.realm.internal.RealmObjectProxy.CacheData<RealmModel>> cache = new IdentityHashMap<>();
        List<E> copies = new ArrayList<>();
        for (E realmObject : realmObjects) {
            checkValidManaged(realmObject);
            copies.add(RealmCopies.detachedCopy(realmObject, 0, Integer.MAX_VALUE, cache));
        }
        return copies;
    }

    private static void checkValidManaged(RealmModel realmObject) {
        if (realmObject == null || RealmStore.owner(realmObject) == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
    }
}
