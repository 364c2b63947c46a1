/*
 * A BiConsumer that feeds elements into a CollectCollectors.EnumMapAccumulator. It stores a key
 * function yielding enum keys and a value function, and each accept forwards both, with the
 * accumulator and the element, to CollectCollectors._lambda$toImmutableEnumMap$15.
 */
package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

@SuppressWarnings("unchecked")
public final class ImmutableEnumMapAccumulatorPutter<T, K extends Enum<K>, V>
    implements BiConsumer<CollectCollectors.EnumMapAccumulator<K, V>, T> {
  public final Function<? super T, ? extends K> keyFunction;
  public final Function<? super T, ? extends V> valueFunction;

  public ImmutableEnumMapAccumulatorPutter(Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction) {
    this.keyFunction = keyFunction;
    this.valueFunction = valueFunction;
  }

  @Override
  public void accept(CollectCollectors.EnumMapAccumulator<K, V> multimap, T element) {
    CollectCollectors._lambda$toImmutableEnumMap$15(keyFunction, valueFunction, multimap, element);
  }
}
