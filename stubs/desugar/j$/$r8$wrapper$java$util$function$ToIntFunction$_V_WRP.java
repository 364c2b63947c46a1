// Stand-in for the desugared library (j$.*) that D8/L8 write into an app when dexing; no Maven
// artifact holds these names. Plain Java implementations of what the code calls.
package j$;

import j$.util.function.ToIntFunction;

/** Converts a java.util.function.ToIntFunction into the desugared one. */
public final class $r8$wrapper$java$util$function$ToIntFunction$_V_WRP {
    private $r8$wrapper$java$util$function$ToIntFunction$_V_WRP() {
    }

    public static ToIntFunction convert(java.util.function.ToIntFunction function) {
        return function == null ? null : function::applyAsInt;
    }
}
