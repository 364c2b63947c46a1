/*
 * A stateless singleton BinaryOperator that joins two ImmutableTable.Builder instances by calling
 * left.combine(right) and returning what that call returns.
 */
package com.google.common.collect;

import java.util.function.BinaryOperator;

@SuppressWarnings("unchecked")
public final class ImmutableTableBuilderCombiner<T, R, C, V>
    implements BinaryOperator<ImmutableTable.Builder<R, C, V>> {

  @SuppressWarnings("rawtypes")
  public static final ImmutableTableBuilderCombiner INSTANCE = new ImmutableTableBuilderCombiner();

  private ImmutableTableBuilderCombiner() {}

  @Override
  public ImmutableTable.Builder<R, C, V> apply(
      ImmutableTable.Builder<R, C, V> left, ImmutableTable.Builder<R, C, V> right) {
    return left.combine(right);
  }
}
