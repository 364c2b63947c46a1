/*
 * A BiConsumer that feeds elements into an ImmutableBiMap.Builder. The key and value functions are
 * fixed at construction and reused for every element, and each accept forwards them with the
 * builder and the element to CollectCollectors._lambda$toImmutableBiMap$10.
 */
package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class ImmutableBiMapPutter<T, K, V>
    implements BiConsumer<ImmutableBiMap.Builder<K, V>, T> {
  public final Function<? super T, ? extends K> keyFunction;
  public final Function<? super T, ? extends V> valueFunction;

  public ImmutableBiMapPutter(Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction) {
    this.keyFunction = keyFunction;
    this.valueFunction = valueFunction;
  }

  @Override
  public void accept(ImmutableBiMap.Builder<K, V> builder, T element) {
    CollectCollectors._lambda$toImmutableBiMap$10(keyFunction, valueFunction, builder, element);
  }
}
