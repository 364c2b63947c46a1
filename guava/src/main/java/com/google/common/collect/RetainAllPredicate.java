package com.google.common.collect;

import j$.util.function.Predicate;
import j$.util.function.Predicate$_CC;

import java.util.Collection;

public final class RetainAllPredicate<E> implements Predicate<E> {
  public final Collection<?> collection;

  /**
   * Stores the caller's collection reference, not a copy. Every test hands that same live
   * collection to the helper, so later changes to it reach later tests.
   */
  public RetainAllPredicate(Collection<?> collection) {
    this.collection = collection;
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
    return Collections2.FilteredCollection._lambda$retainAll$1(collection, input);
  }
}
