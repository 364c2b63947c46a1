// Stand-in for the desugared library (j$.*) that D8/L8 write into an app when dexing; no Maven
// artifact holds these names. Plain Java implementations of what the code calls.
package j$.util.function;

/** Body of the default method of {@link BiConsumer}. */
public final class BiConsumer$_CC {
    private BiConsumer$_CC() {
    }

    public static BiConsumer $default$andThen(BiConsumer self, BiConsumer after) {
        if (after == null) throw new NullPointerException();
        return (t, u) -> {
            self.accept(t, u);
            after.accept(t, u);
        };
    }
}
