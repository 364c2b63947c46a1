package com.google.common.collect;

import java.util.Collection;
import java.util.function.Predicate;

/**
 * A Predicate over a stored collection that answers each test through the static
 * Collections2.FilteredCollection._lambda$retainAll$1(collection, input).
 */
public final class RetainAllPredicate<E> implements Predicate<E> {
  public final Collection<?> collection;

  public RetainAllPredicate(Collection<?> collection) {
    this.collection = collection;
  }

  @Override
  public boolean test(E input) {
    return Collections2.FilteredCollection._lambda$retainAll$1(collection, input);
  }
}
