package com.google.common.collect;

import j$.util.function.BiConsumer;
import j$.util.function.BiConsumer$_CC;
import j$.util.function.Function;

/**
 * Keeps no state beyond the functions, and entries accumulate in the builder passed to each call.
 * Duplicate keys are not checked here.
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

  // Default method supplied through the desugared library.
  @Override
  public BiConsumer andThen(BiConsumer consumer) {
    return BiConsumer$_CC.$default$andThen(this, consumer);
  }
}
