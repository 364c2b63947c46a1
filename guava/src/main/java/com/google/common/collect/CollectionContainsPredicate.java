/*
 * Adapts a collection into a Predicate that reports whether the held collection contains the
 * input.
 */
package com.google.common.collect;

import java.util.Collection;
import java.util.function.Predicate;

public final class CollectionContainsPredicate<E> implements Predicate<E> {
  /**
   * Stored by reference, so later changes to the collection change later test results.
   */
  public final Collection<?> collection;

  public CollectionContainsPredicate(Collection<?> collection) {
    this.collection = collection;
  }

  @Override
  public boolean test(E input) {
    return collection.contains(input);
  }
}
