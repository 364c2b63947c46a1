package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A BiConsumer that folds elements into a multimap of type M. The key and value functions set at
 * construction serve every element, and each accept passes them, with the multimap and the
 * element, to CollectCollectors._lambda$toMultimap$23.
 */
public final class ToMultimapPutter<T, K, V, M extends Multimap<K, V>> implements BiConsumer<M, T> {
  public final Function<? super T, ? extends K> keyFunction;
  public final Function<? super T, ? extends V> valueFunction;

  public ToMultimapPutter(
      Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction) {
    this.keyFunction = keyFunction;
    this.valueFunction = valueFunction;
  }

  @Override
  public void accept(M multimap, T element) {
    CollectCollectors._lambda$toMultimap$23(keyFunction, valueFunction, multimap, element);
  }
}
