// Stand-in for the desugared library (j$.*) that D8/L8 write into an app when dexing; no Maven
// artifact holds these names. Plain Java implementations of what the code calls.
package j$;

import j$.util.function.Function;

/** Converts a java.util.function.Function into the desugared one. */
public final class $r8$wrapper$java$util$function$Function$_V_WRP {
    private $r8$wrapper$java$util$function$Function$_V_WRP() {
    }

    public static Function convert(java.util.function.Function function) {
        return function == null ? null : function::apply;
    }
}
