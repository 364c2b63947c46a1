/*
 * Joins two ImmutableSortedSet.Builder objects by calling combine on the left builder with the
 * right, and returns that call's result.
 */
package com.google.common.collect;

import java.util.function.BinaryOperator;

@SuppressWarnings("unchecked")
public final class ImmutableSortedSetBuilderCombiner<T, E>
    implements BinaryOperator<ImmutableSortedSet.Builder<E>> {

  /**
   * No fields, so one raw shared instance serves every element type.
   */
  @SuppressWarnings("rawtypes")
  public static final ImmutableSortedSetBuilderCombiner INSTANCE = new ImmutableSortedSetBuilderCombiner();

  private ImmutableSortedSetBuilderCombiner() {}

  @Override
  public ImmutableSortedSet.Builder<E> apply(
      ImmutableSortedSet.Builder<E> left, ImmutableSortedSet.Builder<E> right) {
    // This object holds no comparator, so element order is left to the builders.
    return left.combine(right);
  }
}
