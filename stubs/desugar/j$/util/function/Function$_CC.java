// Stand-in for the desugared library (j$.*) that D8/L8 write into an app when dexing; no Maven
// artifact holds these names. Plain Java implementations of what the code calls.
package j$.util.function;

/** Bodies of the default methods of {@link Function}. */
public final class Function$_CC {
    private Function$_CC() {
    }

    public static Function $default$andThen(Function self, Function after) {
        if (after == null) throw new NullPointerException();
        return t -> after.apply(self.apply(t));
    }

    public static Function $default$compose(Function self, Function before) {
        if (before == null) throw new NullPointerException();
        return v -> self.apply(before.apply(v));
    }
}
