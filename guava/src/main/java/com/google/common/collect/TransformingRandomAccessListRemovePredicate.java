package com.google.common.collect;

import j$.util.function.Predicate;
import j$.util.function.Predicate$_CC;

/**
 * Tests inputs of type F by passing the caller's predicate through the bound list's helper. The
 * list reference is stored, not copied, so the same list instance is consulted on every call.
 */
public final class TransformingRandomAccessListRemovePredicate<F, T> implements Predicate<F> {
  public final Lists.TransformingRandomAccessList list;
  public final Predicate<? super F> removeIfPredicate;

  public TransformingRandomAccessListRemovePredicate(Lists.TransformingRandomAccessList list, Predicate<? super F> removeIfPredicate) {
    this.list = list;
    this.removeIfPredicate = removeIfPredicate;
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
  public boolean test(F input) {
    return list._lambda$removeIf$0$Lists$TransformingRandomAccessList(removeIfPredicate, input);
  }
}
