// Stand-in for the desugared library (j$.*) that D8/L8 write into an app when dexing; no Maven
// artifact holds these names. Plain Java implementations of what the code calls.
package j$.util.function;

/** Body of the default method of {@link BiFunction}. */
public final class BiFunction$_CC {
    private BiFunction$_CC() {
    }

    public static BiFunction $default$andThen(BiFunction self, Function after) {
        if (after == null) throw new NullPointerException();
        return (t, u) -> after.apply(self.apply(t, u));
    }
}
