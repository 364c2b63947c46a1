package com.google.common.math;

import java.util.function.BiConsumer;

/**
 * Has no state, so the single INSTANCE is shared.
 */
public final class _$$Lambda$wy74eMedbRSqXlSd7LWrAf_bJuw implements BiConsumer {
    public static final _$$Lambda$wy74eMedbRSqXlSd7LWrAf_bJuw INSTANCE = new _$$Lambda$wy74eMedbRSqXlSd7LWrAf_bJuw();

    private _$$Lambda$wy74eMedbRSqXlSd7LWrAf_bJuw() {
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
