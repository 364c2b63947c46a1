// Stand-in for the desugared library (j$.*) that D8/L8 write into an app when dexing; no Maven
// artifact holds these names. Plain Java implementations of what the code calls.
package j$;

import j$.util.function.ToLongFunction;

/** Converts a java.util.function.ToLongFunction into the desugared one. */
public final class $r8$wrapper$java$util$function$ToLongFunction$_V_WRP {
    private $r8$wrapper$java$util$function$ToLongFunction$_V_WRP() {
    }

    public static ToLongFunction convert(java.util.function.ToLongFunction function) {
        return function == null ? null : function::applyAsLong;
    }
}
