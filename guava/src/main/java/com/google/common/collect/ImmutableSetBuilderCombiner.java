/*
 * Joins two ImmutableSet.Builder objects by calling combine on the left builder with the right,
 * and returns that call's result.
 */
package com.google.common.collect;

import java.util.function.BinaryOperator;

@SuppressWarnings("unchecked")
public final class ImmutableSetBuilderCombiner<T, E>
    implements BinaryOperator<ImmutableSet.Builder<E>> {

  /**
   * No fields, so one raw shared instance serves every element type.
   */
  @SuppressWarnings("rawtypes")
  public static final ImmutableSetBuilderCombiner INSTANCE = new ImmutableSetBuilderCombiner();

  private ImmutableSetBuilderCombiner() {}

  @Override
  public ImmutableSet.Builder<E> apply(ImmutableSet.Builder<E> left, ImmutableSet.Builder<E> right) {
    // The left builder receives the call, so it decides what is returned.
    return left.combine(right);
  }
}
