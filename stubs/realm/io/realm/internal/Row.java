// Stand-in for Realm Java's io.realm.internal.Row: the stored row an object is bound to.
package io.realm.internal;

public interface Row {
    long getObjectKey();
}
