package com.google.common.util.concurrent;

import java.util.function.Predicate;

/**
 * Stateless singleton predicate; test casts its argument to Long, so passing any
 * other type throws ClassCastException before the AtomicLongMap check runs.
 */
public final class AtomicLongMapRemoveAllZerosPredicate implements Predicate{
    public static final AtomicLongMapRemoveAllZerosPredicate INSTANCE = new AtomicLongMapRemoveAllZerosPredicate();

    private AtomicLongMapRemoveAllZerosPredicate() {
    }

    @Override
    public final boolean test(Object value) {
        return AtomicLongMap._lambda$removeAllZeros$5((Long) value);
    }
}
