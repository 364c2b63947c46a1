package com.google.common.collect;

import j$.util.function.Predicate;
import j$.util.function.Predicate$_CC;

import java.util.Set;

/**
 * Membership follows the supplied set's own contains rules. The reference is stored, not copied,
 * so later changes to the set are seen.
 */
public final class SetContainsPredicate<E> implements Predicate<E> {
  public final Set<?> set;

  public SetContainsPredicate(Set<?> set) {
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
    return set.contains(input);
  }
}
