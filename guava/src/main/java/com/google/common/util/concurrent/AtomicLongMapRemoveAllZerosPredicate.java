package com.google.common.util.concurrent;

import j$.util.function.Predicate;
import j$.util.function.Predicate$_CC;

/**
 * Stateless singleton predicate over j$ Predicate; test casts its argument to Long, so passing any
 * other type throws ClassCastException before the AtomicLongMap check runs.
 */
public final class AtomicLongMapRemoveAllZerosPredicate implements Predicate{
    public static final AtomicLongMapRemoveAllZerosPredicate INSTANCE = new AtomicLongMapRemoveAllZerosPredicate();

    private AtomicLongMapRemoveAllZerosPredicate() {
    }

    @Override
    public Predicate and(Predicate predicate) {
        return Predicate$_CC.$default$and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return Predicate$_CC.$default$negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return Predicate$_CC.$default$or(this, predicate);
    }

    @Override // j$.util.function.Predicate
    public final boolean test(Object obj) {
        return AtomicLongMap._lambda$removeAllZeros$5((Long) obj);
    }
}
