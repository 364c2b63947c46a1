// Stand-in for Realm Java's io.realm.RealmList: a list field of a model. The stand-in keeps it as a
// plain list; copies into and out of a realm copy its elements.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        // Null array: NullPointerException here, IllegalArgumentException in Realm Java.
        super(Arrays.asList(objects));
    }
}
