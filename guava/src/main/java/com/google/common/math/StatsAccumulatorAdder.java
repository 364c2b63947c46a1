/*
 * A BiConsumer that feeds one Number into a StatsAccumulator through Stats._lambda$toStats$0; the
 * test below calls it with Integer, Long and Double values.
 */
package com.google.common.math;

import java.util.function.BiConsumer;

/**
 * Has no state, so one INSTANCE serves every caller. It casts the first argument to
 * StatsAccumulator and the second to Number.
 */
public final class StatsAccumulatorAdder implements BiConsumer {
    public static final StatsAccumulatorAdder INSTANCE = new StatsAccumulatorAdder();

    /**
     * Private, so INSTANCE is the only one.
     */
    private StatsAccumulatorAdder() {
    }

    @Override
    public final void accept(Object accumulator, Object value) {
        Stats._lambda$toStats$0((StatsAccumulator) accumulator, (Number) value);
    }
}
