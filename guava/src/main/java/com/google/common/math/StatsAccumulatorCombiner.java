/*
 * A BinaryOperator that joins two StatsAccumulator values through Stats._lambda$toStats$1 and
 * returns that call's result; the test below expects the result to report the count and mean of
 * both halves together.
 */
package com.google.common.math;

import java.util.function.BinaryOperator;

/**
 * Has no state, so the single INSTANCE is shared. apply casts both arguments to StatsAccumulator
 * before calling Stats._lambda$toStats$1.
 */
public final class StatsAccumulatorCombiner implements BinaryOperator {
    public static final StatsAccumulatorCombiner INSTANCE = new StatsAccumulatorCombiner();

    private StatsAccumulatorCombiner() {
    }

    @Override
    public final Object apply(Object first, Object second) {
        return Stats._lambda$toStats$1((StatsAccumulator) first, (StatsAccumulator) second);
    }
}
