// Stand-in for the desugared library (j$.*) that D8/L8 write into an app when dexing; no Maven
// artifact holds these names. Plain Java implementations of what the code calls.
package j$.util.function;

public interface ToDoubleFunction<T> {
    double applyAsDouble(T value);
}
