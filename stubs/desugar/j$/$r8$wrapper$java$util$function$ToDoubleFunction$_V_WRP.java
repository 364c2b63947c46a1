// Stand-in for the desugared library (j$.*) that D8/L8 write into an app when dexing; no Maven
// artifact holds these names. Plain Java implementations of what the code calls.
package j$;

import j$.util.function.ToDoubleFunction;

/** Converts a java.util.function.ToDoubleFunction into the desugared one. */
public final class $r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP {
    private $r8$wrapper$java$util$function$ToDoubleFunction$_V_WRP() {
    }

    public static ToDoubleFunction convert(java.util.function.ToDoubleFunction function) {
        return function == null ? null : function::applyAsDouble;
    }
}
