/*
 * A BiConsumer that folds one element into a multimap. It keeps a key function and a values
 * function, and each accept passes both, with the multimap and the element, to
 * CollectCollectors._lambda$flatteningToMultimap$25.
 */
package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class FlatteningToMultimapPutter<T, K, V, M extends Multimap<K, V>> implements BiConsumer<M, T> {
  public final Function<? super T, ? extends K> keyFunction;
  /**
   * Raw Function, so its argument and result types are not checked at compile time.
   */
  public final Function valuesFunction;

  public FlatteningToMultimapPutter(
      Function<? super T, ? extends K> keyFunction,
      Function valuesFunction) {
    this.keyFunction = keyFunction;
    this.valuesFunction = valuesFunction;
  }

  @Override
  public void accept(M multimap, T element) {
    CollectCollectors._lambda$flatteningToMultimap$25(keyFunction, valuesFunction, multimap, element);
  }
}
