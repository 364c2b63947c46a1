package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A BiConsumer that feeds elements into an ImmutableRangeMap.Builder. The key function yields a
 * Range over Comparable keys rather than a single key, and each accept passes it, the value
 * function, the builder and the element to CollectCollectors._lambda$toImmutableRangeMap$16.
 */
public final class ImmutableRangeMapPutter<T, K extends Comparable<? super K>, V>
    implements BiConsumer<ImmutableRangeMap.Builder<K, V>, T> {
  public final Function<? super T, ? extends Range<K>> keyFunction;
  public final Function<? super T, ? extends V> valueFunction;

  public ImmutableRangeMapPutter(Function<? super T, ? extends Range<K>> keyFunction,
      Function<? super T, ? extends V> valueFunction) {
    this.keyFunction = keyFunction;
    this.valueFunction = valueFunction;
  }

  @Override
  public void accept(ImmutableRangeMap.Builder<K, V> builder, T element) {
    CollectCollectors._lambda$toImmutableRangeMap$16(keyFunction, valueFunction, builder, element);
  }
}
