package com.google.common.collect;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$_CC;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

public final class EnumMapAccumulatorCombiner<K extends Enum<K>, V>
    implements BinaryOperator<CollectCollectors.EnumMapAccumulator<K, V>> {

  /**
   * No fields, so one raw shared instance serves every key and value type.
   */
  @SuppressWarnings("rawtypes")
  public static final EnumMapAccumulatorCombiner INSTANCE = new EnumMapAccumulatorCombiner();

  private EnumMapAccumulatorCombiner() {}

  @Override
  public CollectCollectors.EnumMapAccumulator<K, V> apply(
      CollectCollectors.EnumMapAccumulator<K, V> left, CollectCollectors.EnumMapAccumulator<K, V> right) {
    return left.combine(right);
  }

  // Default method supplied through the desugared library.
  @Override
  public BiFunction andThen(Function function) {
    return BiFunction$_CC.$default$andThen(this, function);
  }
}
