package com.google.common.collect;

import java.util.Set;
import java.util.function.Predicate;

/**
 * A Predicate that reports whether the held set contains the input. The set is read live on each
 * test.
 */
public final class SetContainsPredicate<E> implements Predicate<E> {
  public final Set<?> set;

  public SetContainsPredicate(Set<?> set) {
    this.set = set;
  }

  @Override
  public boolean test(E input) {
    return set.contains(input);
  }
}
