package com.google.common.math;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$_CC;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

/**
 * Has no state, so the single INSTANCE is shared. apply casts both arguments to StatsAccumulator
 * before calling Stats._lambda$toStats$1.
 */
public final class _$$Lambda$Stats$Vt90TnZ4wBaEUosW2k9PSZhjFks implements BinaryOperator {
    public static final _$$Lambda$Stats$Vt90TnZ4wBaEUosW2k9PSZhjFks INSTANCE = new _$$Lambda$Stats$Vt90TnZ4wBaEUosW2k9PSZhjFks();

    private _$$Lambda$Stats$Vt90TnZ4wBaEUosW2k9PSZhjFks() {
    }

    @Override // j$.util.function.BinaryOperator, j$.util.function.BiFunction
    public final Object apply(Object first, Object second) {
        return Stats._lambda$toStats$1((StatsAccumulator) first, (StatsAccumulator) second);
    }

    @Override // j$.util.function.BiFunction
    public BiFunction andThen(Function function) {
        return BiFunction$_CC.$default$andThen(this, function);
    }
}
