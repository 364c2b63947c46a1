package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A BiConsumer that feeds elements into an ImmutableListMultimap.Builder. It holds a key function
 * and a value function for its whole life, and each accept passes them, with the builder and the
 * element, to CollectCollectors._lambda$toImmutableListMultimap$17.
 */
public final class ImmutableListMultimapPutter<T, K, V>
    implements BiConsumer<ImmutableListMultimap.Builder<K, V>, T> {
  public final Function<? super T, ? extends K> keyFunction;
  public final Function<? super T, ? extends V> valueFunction;

  public ImmutableListMultimapPutter(Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction) {
    this.keyFunction = keyFunction;
    this.valueFunction = valueFunction;
  }

  @Override
  public void accept(ImmutableListMultimap.Builder<K, V> builder, T element) {
    CollectCollectors._lambda$toImmutableListMultimap$17(keyFunction, valueFunction, builder, element);
  }
}
