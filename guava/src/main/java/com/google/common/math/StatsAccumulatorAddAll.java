/*
 * A BiConsumer that merges one StatsAccumulator into another where a two-argument merge step is
 * expected; the first accumulator is changed in place and nothing is returned.
 */
package com.google.common.math;

import java.util.function.BiConsumer;

/**
 * Has no state, so the single INSTANCE is shared.
 */
public final class StatsAccumulatorAddAll implements BiConsumer {
    public static final StatsAccumulatorAddAll INSTANCE = new StatsAccumulatorAddAll();

    /**
     * Private, so INSTANCE stays the only instance.
     */
    private StatsAccumulatorAddAll() {
    }

    /**
     * Calls addAll on the first accumulator with the second. Arguments that are not
     * StatsAccumulator throw ClassCastException.
     */
    @Override
    public final void accept(Object target, Object other) {
        ((StatsAccumulator) target).addAll((StatsAccumulator) other);
    }
}
