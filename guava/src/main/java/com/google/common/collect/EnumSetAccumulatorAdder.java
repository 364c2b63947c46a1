/*
 * Fits EnumSetAccumulator to the BiConsumer shape: each accept adds one enum constant to the
 * accumulator it is given, and keeps nothing itself.
 */
package com.google.common.collect;

import java.util.function.BiConsumer;

public final class EnumSetAccumulatorAdder<K extends Enum<K>> implements BiConsumer<CollectCollectors.EnumSetAccumulator<K>, K> {

  /**
   * Stateless, so one raw shared instance serves all enum types.
   */
  @SuppressWarnings("rawtypes")
  public static final EnumSetAccumulatorAdder INSTANCE = new EnumSetAccumulatorAdder();

  /**
   * The constructor is private, so outside code reaches this class only through INSTANCE.
   */
  private EnumSetAccumulatorAdder() {}

  @Override
  public void accept(CollectCollectors.EnumSetAccumulator<K> accumulator, K element) {
    accumulator.add(element);
  }
}
