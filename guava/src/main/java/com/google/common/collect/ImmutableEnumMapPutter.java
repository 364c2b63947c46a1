/*
 * A BiConsumer that feeds elements into a CollectCollectors.EnumMapAccumulator. It has the same
 * shape as ImmutableEnumMapAccumulatorPutter, but each accept forwards the key function, the value
 * function, the accumulator and the element to CollectCollectors._lambda$toImmutableEnumMap$13
 * instead.
 */
package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class ImmutableEnumMapPutter<T, K extends Enum<K>, V>
    implements BiConsumer<CollectCollectors.EnumMapAccumulator<K, V>, T> {
  public final Function<? super T, ? extends K> keyFunction;
  public final Function<? super T, ? extends V> valueFunction;

  public ImmutableEnumMapPutter(Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction) {
    this.keyFunction = keyFunction;
    this.valueFunction = valueFunction;
  }

  @Override
  public void accept(CollectCollectors.EnumMapAccumulator<K, V> multimap, T element) {
    CollectCollectors._lambda$toImmutableEnumMap$13(keyFunction, valueFunction, multimap, element);
  }
}
