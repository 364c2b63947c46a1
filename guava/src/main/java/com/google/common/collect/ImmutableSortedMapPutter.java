package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A BiConsumer that feeds elements into an ImmutableSortedMap.Builder. The key and value functions
 * set at construction serve every element, and each accept forwards them, with the builder and the
 * element, to CollectCollectors._lambda$toImmutableSortedMap$8.
 */
public final class ImmutableSortedMapPutter<T, K, V>
    implements BiConsumer<ImmutableSortedMap.Builder<K, V>, T> {
  public final Function<? super T, ? extends K> keyFunction;
  public final Function<? super T, ? extends V> valueFunction;

  public ImmutableSortedMapPutter(Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction) {
    this.keyFunction = keyFunction;
    this.valueFunction = valueFunction;
  }

  @Override
  public void accept(ImmutableSortedMap.Builder<K, V> builder, T element) {
    CollectCollectors._lambda$toImmutableSortedMap$8(keyFunction, valueFunction, builder, element);
  }
}
