package com.google.common.collect;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$_CC;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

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
    return left.combine(right);
  }

  // Default method supplied through the desugared library.
  @Override
  public BiFunction andThen(Function function) {
    return BiFunction$_CC.$default$andThen(this, function);
  }
}
