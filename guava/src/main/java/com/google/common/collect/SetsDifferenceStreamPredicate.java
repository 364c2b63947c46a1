/*
 * Adapts the Sets$3 stream helper to a Predicate: test passes each element with the stored set to
 * that helper and returns its result unchanged.
 */
package com.google.common.collect;

import java.util.Set;
import java.util.function.Predicate;

/**
 * The set reference is stored, not copied, so each test sees the set as it is at call time.
 * Membership logic lives in the helper.
 */
public final class SetsDifferenceStreamPredicate<E> implements Predicate<E> {
  public final Set<?> set;

  public SetsDifferenceStreamPredicate(Set<?> set) {
    this.set = set;
  }

  @Override
  public boolean test(E input) {
    return Sets$3._lambda$stream$0(set, input);
  }
}
