package com.google.common.math;

import java.util.function.BiConsumer;

/**
 * Has no state, so one INSTANCE serves every caller. It casts the first argument to
 * StatsAccumulator and the second to Number.
 */
public final class _$$Lambda$Stats$VxHKtBCVuyC9OsmI96q09f5T4mE implements BiConsumer {
    public static final _$$Lambda$Stats$VxHKtBCVuyC9OsmI96q09f5T4mE INSTANCE = new _$$Lambda$Stats$VxHKtBCVuyC9OsmI96q09f5T4mE();

    private _$$Lambda$Stats$VxHKtBCVuyC9OsmI96q09f5T4mE() {
    }

    @Override
    public final void accept(Object accumulator, Object value) {
        Stats._lambda$toStats$0((StatsAccumulator) accumulator, (Number) value);
    }
}
