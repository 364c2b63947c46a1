/*
 * Merges two multisets by passing both, lower then higher, to a CollectCollectors helper and
 * returning the multiset that helper gives back.
 */
package com.google.common.collect;

import java.util.function.BinaryOperator;

public final class ImmutableMultisetMerger<T, E>
    implements BinaryOperator<Multiset<E>> {

  /**
   * Stateless, so one raw shared instance serves every element type.
   */
  @SuppressWarnings("rawtypes")
  public static final ImmutableMultisetMerger INSTANCE = new ImmutableMultisetMerger();

  private ImmutableMultisetMerger() {}

  @Override
  public Multiset<E> apply(
      Multiset<E> lowerMulti, Multiset<E> higherMulti) {
    // The argument order is passed through unchanged.
    return CollectCollectors._lambda$toImmutableMultiset$2(lowerMulti, higherMulti);
  }
}
