/*
 * A BiConsumer bound to one CollectCollectors.EnumMapAccumulator that forwards each key and value
 * it receives to that accumulator's put.
 */
package com.google.common.collect;

import java.util.function.BiConsumer;

public final class EnumMapAccumulatorPutter<K extends Enum<K>, V> implements BiConsumer<K, V> {
  public final CollectCollectors.EnumMapAccumulator<K, V> accumulator;

  public EnumMapAccumulatorPutter(CollectCollectors.EnumMapAccumulator<K, V> accumulator) {
    this.accumulator = accumulator;
  }

  @Override
  public void accept(K key, V value) {
    accumulator.put(key, value);
  }
}
