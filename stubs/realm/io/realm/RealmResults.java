// Stand-in for Realm Java's io.realm.RealmResults: the live result of a query. It follows the
// realm's data (re-running its query when the data changed) and tells its change listeners what
// changed after each commit; iterating it walks a snapshot, so deleting while iterating is safe.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class RealmResults<E> extends AbstractList<E> {
    final Realm realm;
    private final RealmQuery<E> query;
    private List<E> rows;
    private long version = -1;

    RealmResults(RealmQuery<E> query) {
        this.realm = query.realm;
        this.query = query;
    }

    List<E> evaluate() {
        return query.evaluate();
    }

    private List<E> rows() {
        long current = realm.store.version();
        if (rows == null || version != current) {
            rows = evaluate();
            version = current;
        }
        return rows;
    }

    @Override
    public E get(int location) {
        // Reads here still work on a closed realm, where Realm throws IllegalStateException.
        return rows().get(location);
    }

    @Override
    public int size() {
        return rows().size();
    }

    @Override
    public Iterator<E> iterator() {
        return new ArrayList<>(rows()).iterator();
    }

    @Override
    public ListIterator<E> listIterator(int index) {
        return new ArrayList<>(rows()).listIterator(index);
    }

    public E first() {
        if (isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return get(0);
    }

    public E last() {
        if (isEmpty()) throw new IndexOutOfBoundsException("No results were found.");
        return get(size() - 1);
    }

    public boolean isValid() {
        return !realm.isClosed();
    }

    public boolean isLoaded() {
        // This is fixed at true; in Realm, only a query run with findAllAsync() can report false
        // before it finishes.
        return true;
    }

    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        List<E> snapshot = new ArrayList<>(rows());
        for (E row : snapshot) realm.store.remove(row);
        return !snapshot.isEmpty();
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        checkListener(listener);
        realm.store.addListener(this, listener);
    }

    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        checkListener(listener);
        realm.store.addListener(this, listener);
    }

    public void removeChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        // A null listener removes every listener of these results here, whereas Realm throws
        // IllegalArgumentException for null.
        realm.store.removeListeners(this, listener);
    }

    public void removeChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        realm.store.removeListeners(this, listener);
    }

    public void removeAllChangeListeners() {
        realm.store.removeListeners(this, null);
    }

    private void checkListener(Object listener) {
        if (listener == null) throw new IllegalArgumentException("Listener should not be null");
        realm.checkIfValid();
    }
}
