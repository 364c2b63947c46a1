package com.google.common.collect;

import j$.util.function.Predicate;
import j$.util.function.Predicate$_CC;

import java.util.Set;

/**
 * Both fields are final and set once, so this predicate adds no mutable state of its own. Each
 * test touches only the stored set and the helper.
 */
public final class Sets3ParallelStreamPredicate<E> implements Predicate<E> {
  public final Set<?> set;

  public Sets3ParallelStreamPredicate(Set<?> set) {
    this.set = set;
  }

  // Default methods supplied through the desugared library.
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

  @Override
  public boolean test(E input) {
    return Sets$3._lambda$parallelStream$1(set, input);
  }
}
