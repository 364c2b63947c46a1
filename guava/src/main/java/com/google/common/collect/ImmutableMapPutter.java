package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A BiConsumer that feeds elements into an ImmutableMap.Builder. The key and value functions set
 * at construction are reused for every element, and each accept forwards them, with the builder
 * and the element, to CollectCollectors._lambda$toImmutableMap$6.
 */
public final class ImmutableMapPutter<T, K, V>
    implements BiConsumer<ImmutableMap.Builder<K, V>, T> {
  public final Function<? super T, ? extends K> keyFunction;
  public final Function<? super T, ? extends V> valueFunction;

  public ImmutableMapPutter(Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction) {
    this.keyFunction = keyFunction;
    this.valueFunction = valueFunction;
  }

  @Override
  public void accept(ImmutableMap.Builder<K, V> builder, T element) {
    CollectCollectors._lambda$toImmutableMap$6(keyFunction, valueFunction, builder, element);
  }
}
