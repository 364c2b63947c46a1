package com.google.common.collect;

import j$.util.function.Predicate;
import j$.util.function.Predicate$_CC;

import java.util.Set;

/**
 * The set reference is stored, not copied, so each test sees the set as it is at call time.
 * Membership logic lives in the helper.
 */
public final class Sets3StreamPredicate<E> implements Predicate<E> {
  public final Set<?> set;

  public Sets3StreamPredicate(Set<?> set) {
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
    return Sets$3._lambda$stream$0(set, input);
  }
}
