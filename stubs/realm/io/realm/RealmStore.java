// Part of the Realm stand-in (Realm Java keeps this in its native core): the data of one realm,
// shared by every Realm instance of the same configuration path. It holds one table of objects
// per model class, runs write transactions one at a time (rolled back on cancel), and after each
// commit tells the RealmResults listeners what changed, on the looper they were added on.
package io.realm;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class RealmStore {
    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Object, RealmStore> OWNERS = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Set<Object> DELETED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    final RealmConfiguration configuration;
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final List<Realm> openRealms = new CopyOnWriteArrayList<>();
    private volatile long version;
    private int openInstances;
    private Map<Class<?>, List<Object>> tablesBefore;
    private Map<Object, Object[]> valuesBefore;

    private RealmStore(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    // ---- opening, closing, deleting --------------------------------------------------------------

    static RealmStore open(RealmConfiguration configuration) {
        synchronized (STORES) {
            String path = configuration.getPath();
            File file = new File(path);
            RealmStore store = STORES.get(path);
            if (store != null && !configuration.isInMemory() && !file.exists()) {
                // The realm's files were deleted: its data went with them.
                store.discard();
                store = null;
            }
            if (store == null) {
                store = new RealmStore(configuration);
                STORES.put(path, store);
                // Only an empty file is created: rows live in this process's memory and never
                // reach the file. Unlike Realm, the data of an on-disk configuration is therefore
                // gone once the process ends.
                if (!configuration.isInMemory()) createFile(file);
            }
            store.openInstances++;
            return store;
        }
    }

    private static void createFile(File file) {
        try {
            File directory = file.getParentFile();
            if (directory != null) directory.mkdirs();
            file.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException("Cannot create the realm file " + file, e);
        }
    }

    void opened(Realm realm) {
        openRealms.add(realm);
    }

    /** An open instance of this realm, for objects asked which realm they belong to. */
    Realm openRealm() {
        for (Realm realm : openRealms) {
            if (!realm.isClosed()) return realm;
        }
        throw new IllegalStateException("This Realm instance has already been closed, making it unusable.");
    }

    void closeInstance(Realm realm) {
        openRealms.remove(realm);
        synchronized (STORES) {
            openInstances--;
            if (openInstances == 0 && configuration.isInMemory()) {
                // An in-memory realm lives as long as one of its instances is open.
                STORES.remove(configuration.getPath());
                discard();
            }
        }
    }

    static boolean delete(RealmConfiguration configuration) {
        synchronized (STORES) {
            String path = configuration.getPath();
            RealmStore store = STORES.get(path);
            if (store != null && store.openInstances > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                    + "Remember to close() all the instances of the Realm before deleting its file: " + path);
            }
            if (store != null) {
                STORES.remove(path);
                store.discard();
            }
            boolean deleted = false;
            for (String suffix : new String[] {"", ".lock", ".note", ".management"}) {
                deleted |= deleteRecursively(new File(path + suffix));
            }
            return deleted;
        }
    }

    private static boolean deleteRecursively(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteRecursively(child);
        }
        return file.delete();
    }

    private void discard() {
        synchronized (this) {
            for (List<Object> rows : tables.values()) {
                for (Object row : rows) {
                    OWNERS.remove(row);
                    DELETED.add(row);
                }
            }
            tables.clear();
            version++;
        }
        listeners.clear();
    }

    // ---- objects ---------------------------------------------------------------------------------

    static RealmStore owner(Object object) {
        return OWNERS.get(object);
    }

    static boolean isDeleted(Object object) {
        return DELETED.contains(object);
    }

    boolean isManaged(Object object) {
        return OWNERS.get(object) == this;
    }

    long version() {
        return version;
    }

    synchronized List<Object> rows(Class<?> modelClass) {
        List<Object> rows = tables.get(modelClass);
        return rows == null ? new ArrayList<>() : new ArrayList<>(rows);
    }

    synchronized long add(Object object) {
        checkInTransaction();
        List<Object> rows = tables.computeIfAbsent(RealmFields.modelClass(object), c -> new ArrayList<>());
        rows.add(object);
        OWNERS.put(object, this);
        version++;
        return rows.size() - 1;
    }

    synchronized void remove(Object object) {
        checkInTransaction();
        List<Object> rows = tables.get(RealmFields.modelClass(object));
        if (rows != null) {
            for (int i = 0; i < rows.size(); i++) {
                if (rows.get(i) == object) {
                    rows.remove(i);
                    break;
                }
            }
        }
        OWNERS.remove(object);
        DELETED.add(object);
        unlink(object);
        version++;
    }

    /** As Realm does, a deleted object leaves every list that holds it, and links to it become null. */
    private void unlink(Object object) {
        for (List<Object> rows : tables.values()) {
            for (Object row : rows) {
                for (Field field : RealmFields.fields(row.getClass()).values()) {
                    Object value = RealmFields.get(row, field);
                    if (value == object) {
                        RealmFields.set(row, field, null);
                    } else if (value instanceof List) {
                        ((List<?>) value).removeIf(element -> element == object);
                    }
                }
            }
        }
    }

    synchronized long indexOf(Object object) {
        List<Object> rows = tables.get(RealmFields.modelClass(object));
        if (rows == null) return -1;
        for (int i = 0; i < rows.size(); i++) {
            if (rows.get(i) == object) return i;
        }
        return -1;
    }

    synchronized Object findByPrimaryKey(Class<?> modelClass, Field primaryKey, Object value) {
        List<Object> rows = tables.get(modelClass);
        if (rows == null) return null;
        for (Object row : rows) {
            if (RealmQuery.sameValue(RealmFields.get(row, primaryKey), value)) return row;
        }
        return null;
    }

    // ---- transactions ----------------------------------------------------------------------------

    boolean isInTransaction() {
        return writeLock.isHeldByCurrentThread();
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        writeLock.lock();
        synchronized (this) {
            tablesBefore = new LinkedHashMap<>();
            valuesBefore = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
                tablesBefore.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (Object row : table.getValue()) valuesBefore.put(row, RealmFields.snapshot(row));
            }
        }
    }

    void commitTransaction() {
        checkInTransaction();
        List<Runnable> deliveries = new ArrayList<>();
        try {
            synchronized (this) {
                tablesBefore = null;
                valuesBefore = null;
                version++;
            }
            for (Listener listener : listeners) {
                Runnable delivery = listener.update();
                if (delivery != null) deliveries.add(delivery);
            }
        } finally {
            writeLock.unlock();
        }
        for (Runnable delivery : deliveries) delivery.run();
    }

    void cancelTransaction() {
        checkInTransaction();
        try {
            synchronized (this) {
                for (List<Object> rows : tables.values()) {
                    for (Object row : rows) OWNERS.remove(row);
                }
                tables.clear();
                tables.putAll(tablesBefore);
                for (List<Object> rows : tables.values()) {
                    for (Object row : rows) {
                        OWNERS.put(row, this);
                        DELETED.remove(row);
                    }
                }
                for (Map.Entry<Object, Object[]> values : valuesBefore.entrySet()) {
                    RealmFields.restore(values.getKey(), values.getValue());
                }
                tablesBefore = null;
                valuesBefore = null;
                version++;
            }
        } finally {
            writeLock.unlock();
        }
    }

    // ---- change listeners ------------------------------------------------------------------------

    void addListener(RealmResults<?> results, Object callback) {
        Looper looper = Looper.myLooper();
        // A thread without a looper may add a listener here, and that listener is then called
        // synchronously from commitTransaction() on the committing thread. Realm throws
        // IllegalStateException when a listener is added on a thread without a looper.
        Listener listener = new Listener(results, callback, looper == null ? null : new Handler(looper));
        listeners.add(listener);
    }

    void removeListeners(RealmResults<?> results, Object callback) {
        for (Listener listener : listeners) {
            if (listener.results == results && (callback == null || listener.callback == callback)) {
                listeners.remove(listener);
            }
        }
    }

    void removeListeners(Realm realm) {
        for (Listener listener : listeners) {
            if (listener.results.realm == realm) listeners.remove(listener);
        }
    }

    private final class Listener {
        final RealmResults<?> results;
        final Object callback;
        final Handler handler;
        List<Object> rows;
        List<Object[]> values;

        Listener(RealmResults<?> results, Object callback, Handler handler) {
            this.results = results;
            this.callback = callback;
            this.handler = handler;
            this.rows = new ArrayList<>(results.evaluate());
            this.values = snapshots(rows);
        }

        /**
         * What to run after a commit: on a looper, a check posted to it (so that commits coming
         * before it runs give one notification); without one, the check right away.
         */
        Runnable update() {
            if (handler != null) return () -> handler.post(this::check);
            ChangeSet changeSet = diff();
            return changeSet == null ? null : () -> notifyListener(changeSet);
        }

        private void check() {
            ChangeSet changeSet = diff();
            if (changeSet != null) notifyListener(changeSet);
        }

        /** The changes since the last notification, or null when there are none. */
        private synchronized ChangeSet diff() {
            if (!listeners.contains(this) || results.realm.isClosed()) return null;
            List<Object> newRows = new ArrayList<>(results.evaluate());
            List<Object[]> newValues = snapshots(newRows);
            ChangeSet changeSet = ChangeSet.diff(rows, values, newRows, newValues);
            rows = newRows;
            values = newValues;
            return changeSet.isEmpty() ? null : changeSet;
        }

        @SuppressWarnings({"unchecked", "rawtypes"})
        private void notifyListener(ChangeSet changeSet) {
            if (!listeners.contains(this) || results.realm.isClosed()) return;
            if (callback instanceof OrderedRealmCollectionChangeListener) {
                ((OrderedRealmCollectionChangeListener) callback).onChange(results, changeSet);
            } else {
                ((RealmChangeListener) callback).onChange(results);
            }
        }
    }

    private static List<Object[]> snapshots(List<Object> rows) {
        List<Object[]> values = new ArrayList<>(rows.size());
        for (Object row : rows) values.add(linkedSnapshot(row, LINK_DEPTH));
        return values;
    }

    /** As Realm does, a change to an object linked from a row (up to {@link #LINK_DEPTH} links away) changes the row. */
    private static final int LINK_DEPTH = 4;

    private static Object[] linkedSnapshot(Object row, int depth) {
        Object[] values = RealmFields.snapshot(row);
        if (depth == 0) return values;
        for (int i = 0; i < values.length; i++) values[i] = linkedValue(values[i], depth);
        return values;
    }

    private static Object linkedValue(Object value, int depth) {
        if (value instanceof RealmModel) return new Object[] {value, linkedSnapshot(value, depth - 1)};
        if (!(value instanceof List)) return value;
        List<?> list = (List<?>) value;
        Object[] elements = new Object[list.size()];
        for (int i = 0; i < elements.length; i++) elements[i] = linkedValue(list.get(i), depth);
        return elements;
    }

    /** The changes between two results lists; an object that moved counts as deleted and inserted. */
    static final class ChangeSet implements OrderedCollectionChangeSet {
        private final int[] deletions;
        private final int[] insertions;
        private final int[] changes;

        private ChangeSet(int[] deletions, int[] insertions, int[] changes) {
            this.deletions = deletions;
            this.insertions = insertions;
            this.changes = changes;
        }

        static ChangeSet diff(List<Object> oldRows, List<Object[]> oldValues, List<Object> newRows, List<Object[]> newValues) {
            Map<Object, Integer> oldIndex = new IdentityHashMap<>();
            for (int i = 0; i < oldRows.size(); i++) oldIndex.put(oldRows.get(i), i);
            // New positions of the objects in both lists, and their old positions in new order.
            List<Integer> commonNew = new ArrayList<>();
            List<Integer> commonOld = new ArrayList<>();
            List<Integer> insertions = new ArrayList<>();
            for (int j = 0; j < newRows.size(); j++) {
                Integer i = oldIndex.get(newRows.get(j));
                if (i == null) {
                    insertions.add(j);
                } else {
                    commonNew.add(j);
                    commonOld.add(i);
                }
            }
            boolean[] kept = longestIncreasing(commonOld);
            boolean[] oldKept = new boolean[oldRows.size()];
            List<Integer> changes = new ArrayList<>();
            for (int k = 0; k < commonNew.size(); k++) {
                int i = commonOld.get(k);
                int j = commonNew.get(k);
                if (kept[k]) {
                    oldKept[i] = true;
                    if (!Arrays.deepEquals(oldValues.get(i), newValues.get(j))) changes.add(j);
                } else {
                    insertions.add(j);
                }
            }
            List<Integer> deletions = new ArrayList<>();
            for (int i = 0; i < oldRows.size(); i++) {
                if (!oldKept[i]) deletions.add(i);
            }
            return new ChangeSet(sorted(deletions), sorted(insertions), sorted(changes));
        }

        /** Marks a longest strictly increasing subsequence of the values. */
        private static boolean[] longestIncreasing(List<Integer> values) {
            int n = values.size();
            int[] length = new int[n];
            int[] previous = new int[n];
            int best = -1;
            for (int k = 0; k < n; k++) {
                length[k] = 1;
                previous[k] = -1;
                for (int m = 0; m < k; m++) {
                    if (values.get(m) < values.get(k) && length[m] + 1 > length[k]) {
                        length[k] = length[m] + 1;
                        previous[k] = m;
                    }
                }
                if (best < 0 || length[k] > length[best]) best = k;
            }
            boolean[] kept = new boolean[n];
            for (int k = best; k >= 0; k = previous[k]) kept[k] = true;
            return kept;
        }

        private static int[] sorted(List<Integer> indices) {
            int[] array = new int[indices.size()];
            for (int k = 0; k < array.length; k++) array[k] = indices.get(k);
            Arrays.sort(array);
            return array;
        }

        boolean isEmpty() {
            return deletions.length == 0 && insertions.length == 0 && changes.length == 0;
        }

        @Override
        public State getState() {
            return State.UPDATE;
        }

        @Override
        public int[] getDeletions() {
            return deletions;
        }

        @Override
        public int[] getInsertions() {
            return insertions;
        }

        @Override
        public int[] getChanges() {
            return changes;
        }

        @Override
        public Range[] getDeletionRanges() {
            return ranges(deletions);
        }

        @Override
        public Range[] getInsertionRanges() {
            return ranges(insertions);
        }

        @Override
        public Range[] getChangeRanges() {
            return ranges(changes);
        }

        private static Range[] ranges(int[] indices) {
            List<Range> ranges = new ArrayList<>();
            int k = 0;
            while (k < indices.length) {
                int start = indices[k];
                int length = 1;
                while (k + length < indices.length && indices[k + length] == start + length) length++;
                ranges.add(new Range(start, length));
                k += length;
            }
            return ranges.toArray(new Range[0]);
        }
    }
}
