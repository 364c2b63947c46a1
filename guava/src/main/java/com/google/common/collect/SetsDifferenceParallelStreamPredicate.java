/*
 * Adapts the Sets$3 parallel-stream helper to a Predicate: test hands each element, together with
 * the stored set, to that helper and returns its answer unchanged.
 */
package com.google.common.collect;

import java.util.Set;
import java.util.function.Predicate;

/**
 * Both fields are final and set once, so this predicate adds no mutable state of its own. Each
 * test touches only the stored set and the helper.
 */
public final class SetsDifferenceParallelStreamPredicate<E> implements Predicate<E> {
  public final Set<?> set;

  public SetsDifferenceParallelStreamPredicate(Set<?> set) {
    this.set = set;
  }

  @Override
  public boolean test(E input) {
    return Sets$3._lambda$parallelStream$1(set, input);
  }
}
