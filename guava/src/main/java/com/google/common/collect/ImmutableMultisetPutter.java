package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToIntFunction;

/**
 * A BiConsumer that folds elements into a Multiset. It holds an element function and an int-valued
 * count function, and each accept forwards both, with the multiset and the element, to
 * CollectCollectors._lambda$toImmutableMultiset$1.
 */
public final class ImmutableMultisetPutter<T, E>
    implements BiConsumer<Multiset<E>, T> {
  public final Function<? super T, E> elementFunction;
  public final ToIntFunction<? super T> countFunction;

  public ImmutableMultisetPutter(Function<? super T, E> elementFunction, ToIntFunction<? super T> countFunction) {
    this.elementFunction = elementFunction;
    this.countFunction = countFunction;
  }

  @Override
  public void accept(Multiset<E> multiset, T element) {
    CollectCollectors._lambda$toImmutableMultiset$1(elementFunction, countFunction, multiset, element);
  }
}
