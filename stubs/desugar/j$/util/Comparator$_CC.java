// Stand-in for the desugared library (j$.*) that D8/L8 write into an app when dexing; no Maven
// artifact holds these names. Plain Java implementations of what the code calls.
package j$.util;

import j$.util.function.Function;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;

import java.util.Collections;
import java.util.Comparator;

/** Bodies of the default methods of java.util.Comparator, taking the desugared functional types. */
public final class Comparator$_CC {
    private Comparator$_CC() {
    }

    public static Comparator $default$reversed(Comparator self) {
        return Collections.reverseOrder(self);
    }

    public static Comparator $default$thenComparing(Comparator self, Comparator other) {
        if (other == null) throw new NullPointerException();
        return (a, b) -> {
            int result = self.compare(a, b);
            return result != 0 ? result : other.compare(a, b);
        };
    }

    public static Comparator $default$thenComparing(Comparator self, Function keyExtractor, Comparator keyComparator) {
        return $default$thenComparing(self, (a, b) -> keyComparator.compare(keyExtractor.apply(a), keyExtractor.apply(b)));
    }

    public static Comparator $default$thenComparing(Comparator self, Function keyExtractor) {
        return $default$thenComparing(self, (a, b) -> ((Comparable) keyExtractor.apply(a)).compareTo(keyExtractor.apply(b)));
    }

    public static Comparator $default$thenComparingInt(Comparator self, ToIntFunction keyExtractor) {
        return $default$thenComparing(self, (a, b) -> Integer.compare(keyExtractor.applyAsInt(a), keyExtractor.applyAsInt(b)));
    }

    public static Comparator $default$thenComparingLong(Comparator self, ToLongFunction keyExtractor) {
        return $default$thenComparing(self, (a, b) -> Long.compare(keyExtractor.applyAsLong(a), keyExtractor.applyAsLong(b)));
    }

    public static Comparator $default$thenComparingDouble(Comparator self, ToDoubleFunction keyExtractor) {
        return $default$thenComparing(self, (a, b) -> Double.compare(keyExtractor.applyAsDouble(a), keyExtractor.applyAsDouble(b)));
    }
}
