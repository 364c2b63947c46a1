package com.google.common.math;

import java.util.function.BinaryOperator;

/**
 * Has no state, so the single INSTANCE is shared. apply casts both arguments to StatsAccumulator
 * before calling Stats._lambda$toStats$1.
 */
public final class _$$Lambda$Stats$Vt90TnZ4wBaEUosW2k9PSZhjFks implements BinaryOperator {
    public static final _$$Lambda$Stats$Vt90TnZ4wBaEUosW2k9PSZhjFks INSTANCE = new _$$Lambda$Stats$Vt90TnZ4wBaEUosW2k9PSZhjFks();

    private _$$Lambda$Stats$Vt90TnZ4wBaEUosW2k9PSZhjFks() {
    }

    @Override
    public final Object apply(Object first, Object second) {
        return Stats._lambda$toStats$1((StatsAccumulator) first, (StatsAccumulator) second);
    }
}
