/*
 * Adapts the Sets$1 stream helper to a Predicate: each test call forwards the element and the
 * stored set to that helper and returns its answer as is.
 */
package com.google.common.collect;

import java.util.Set;
import java.util.function.Predicate;

/**
 * The set reference is stored, not copied, so each test sees the set as it is at call time.
 * Membership logic lives in the helper.
 */
public final class SetsUnionStreamPredicate<E> implements Predicate<E> {
  public final Set<?> set;

  public SetsUnionStreamPredicate(Set<?> set) {
    this.set = set;
  }

  @Override
  public boolean test(E input) {
    return Sets$1._lambda$stream$0(set, input);
  }
}
