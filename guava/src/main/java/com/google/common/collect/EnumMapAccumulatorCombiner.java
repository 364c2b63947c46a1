/*
 * A stateless BinaryOperator that joins two CollectCollectors.EnumMapAccumulator values by calling
 * left.combine(right) and returning whatever that call returns.
 */
package com.google.common.collect;

import java.util.function.BinaryOperator;

public final class EnumMapAccumulatorCombiner<K extends Enum<K>, V>
    implements BinaryOperator<CollectCollectors.EnumMapAccumulator<K, V>> {

  @SuppressWarnings("rawtypes")
  public static final EnumMapAccumulatorCombiner INSTANCE = new EnumMapAccumulatorCombiner();

  private EnumMapAccumulatorCombiner() {}

  @Override
  public CollectCollectors.EnumMapAccumulator<K, V> apply(
      CollectCollectors.EnumMapAccumulator<K, V> left, CollectCollectors.EnumMapAccumulator<K, V> right) {
    return left.combine(right);
  }
}
