// Stand-in for the desugared library (j$.*) that D8/L8 write into an app when dexing; no Maven
// artifact holds these names. Plain Java implementations of what the code calls.
package j$.util.function;

public interface Function<T, R> {
    R apply(T t);

    default <V> Function<T, V> andThen(Function<? super R, ? extends V> after) {
        return Function$_CC.$default$andThen(this, after);
    }

    default <V> Function<V, R> compose(Function<? super V, ? extends T> before) {
        return Function$_CC.$default$compose(this, before);
    }
}
