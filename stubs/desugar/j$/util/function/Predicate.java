// Stand-in for the desugared library (j$.*) that D8/L8 write into an app when dexing; no Maven
// artifact holds these names. Plain Java implementations of what the code calls.
package j$.util.function;

public interface Predicate<T> {
    boolean test(T t);

    default Predicate<T> and(Predicate<? super T> other) {
        return Predicate$_CC.$default$and(this, other);
    }

    default Predicate<T> negate() {
        return Predicate$_CC.$default$negate(this);
    }

    default Predicate<T> or(Predicate<? super T> other) {
        return Predicate$_CC.$default$or(this, other);
    }
}
