/*
 * A stateless singleton BinaryOperator that joins two ImmutableList.Builder instances by calling
 * left.combine(right) and returning that call's result.
 */
package com.google.common.collect;

import java.util.function.BinaryOperator;

public final class ImmutableListBuilderCombiner<T, E>
    implements BinaryOperator<ImmutableList.Builder<E>> {

  @SuppressWarnings("rawtypes")
  public static final ImmutableListBuilderCombiner INSTANCE = new ImmutableListBuilderCombiner();

  private ImmutableListBuilderCombiner() {}

  @Override
  public ImmutableList.Builder<E> apply(ImmutableList.Builder<E> left, ImmutableList.Builder<E> right) {
    return left.combine(right);
  }
}
