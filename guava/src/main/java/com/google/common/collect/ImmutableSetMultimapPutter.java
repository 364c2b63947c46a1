package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A BiConsumer that feeds elements into an ImmutableSetMultimap.Builder. It holds a key function
 * and a value function for its whole life, and each accept passes them, with the builder and the
 * element, to CollectCollectors._lambda$toImmutableSetMultimap$20.
 */
public final class ImmutableSetMultimapPutter<T, K, V>
    implements BiConsumer<ImmutableSetMultimap.Builder<K, V>, T> {
  public final Function<? super T, ? extends K> keyFunction;
  public final Function<? super T, ? extends V> valueFunction;

  public ImmutableSetMultimapPutter(Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction) {
    this.keyFunction = keyFunction;
    this.valueFunction = valueFunction;
  }

  @Override
  public void accept(ImmutableSetMultimap.Builder<K, V> builder, T element) {
    CollectCollectors._lambda$toImmutableSetMultimap$20(keyFunction, valueFunction, builder, element);
  }
}
