/*
 * Joins two EnumSetAccumulator objects by calling combine on the left one with the right, and
 * returns whatever that call returns.
 */
package com.google.common.collect;

import java.util.function.BinaryOperator;

public final class EnumSetAccumulatorCombiner<K extends Enum<K>> implements BinaryOperator<CollectCollectors.EnumSetAccumulator<K>> {

  /**
   * No fields, so one raw shared instance serves every enum type.
   */
  @SuppressWarnings("rawtypes")
  public static final EnumSetAccumulatorCombiner INSTANCE = new EnumSetAccumulatorCombiner();

  private EnumSetAccumulatorCombiner() {}

  @Override
  public CollectCollectors.EnumSetAccumulator<K> apply(
      CollectCollectors.EnumSetAccumulator<K> left, CollectCollectors.EnumSetAccumulator<K> right) {
    // The left operand receives the call, so its combine decides what object comes back.
    return left.combine(right);
  }
}
