package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

/**
 * A BiConsumer that folds elements into a Multiset. It mirrors ImmutableMultisetPutter's element
 * and count functions, but each accept forwards them, with the multiset and the element, to
 * CollectCollectors._lambda$toMultiset$4 instead.
 */
public final class MultisetPutter<T, E> implements BiConsumer<Multiset<E>, T> {
  public final Function<? super T, E> elementFunction;
  public final ToIntFunction<? super T> countFunction;

  public MultisetPutter(Function<? super T, E> elementFunction, ToIntFunction<? super T> countFunction) {
    this.elementFunction = elementFunction;
    this.countFunction = countFunction;
  }

  @Override
  public void accept(Multiset<E> multiset, T element) {
    CollectCollectors._lambda$toMultiset$4(elementFunction, countFunction, multiset, element);
  }
}
