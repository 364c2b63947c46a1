package com.google.common.collect;

import j$.util.function.Predicate;
import j$.util.function.Predicate$_CC;

import java.util.Collection;

/**
 * Membership follows the supplied collection's own contains rules, including its equality, null
 * handling and cost. The reference is stored, not copied.
 */
public final class CollectionContainsPredicate<E> implements Predicate<E> {
  public final Collection<?> collection;

  public CollectionContainsPredicate(Collection<?> collection) {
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
    return collection.contains(input);
  }
}
