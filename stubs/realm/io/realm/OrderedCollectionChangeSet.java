// Stand-in for Realm Java's io.realm.OrderedCollectionChangeSet: what changed in a RealmResults
// between two notifications. Deletion indices refer to the old list, insertions and changes to the new.
package io.realm;

public interface OrderedCollectionChangeSet {

    enum State {
        INITIAL,
        UPDATE,
        ERROR
    }

    State getState();

    int[] getDeletions();

    int[] getInsertions();

    int[] getChanges();

    Range[] getDeletionRanges();

    Range[] getInsertionRanges();

    Range[] getChangeRanges();

    class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }

        @Override
        public String toString() {
            return "Range{startIndex=" + startIndex + ", length=" + length + "}";
        }
    }
}
