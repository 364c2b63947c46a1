package com.google.common.math;

import j$.util.function.BiConsumer;
import j$.util.function.BiConsumer$_CC;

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
    @Override // j$.util.function.BiConsumer
    public final void accept(Object target, Object other) {
        ((StatsAccumulator) target).addAll((StatsAccumulator) other);
    }

    @Override // j$.util.function.BiConsumer
    public BiConsumer andThen(BiConsumer biConsumer) {
        return BiConsumer$_CC.$default$andThen(this, biConsumer);
    }
}
