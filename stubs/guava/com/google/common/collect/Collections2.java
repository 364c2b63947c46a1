// Stand-in for com.google.common.collect.Collections2: only the lambda bodies of its filtered and
// transformed views that the desugared lambda classes call, written from the views' public
// behaviour. Built only into the guava/ unit, never onto the app's path.
package com.google.common.collect;

import com.google.common.base.Function;
import com.google.common.base.Predicate;

import java.util.Collection;

public final class Collections2 {
  private Collections2() {}

  /** The view of the elements of a collection that pass a predicate. */
  static class FilteredCollection<E> {
    final Predicate<? super E> predicate;

    FilteredCollection(Predicate<? super E> predicate) {
      this.predicate = predicate;
    }

    /** retainAll on the view removes each element that the given collection lacks. */
    static boolean _lambda$retainAll$1(Collection<?> collection, Object element) {
      return !collection.contains(element);
    }

    /** removeIf on the view removes only elements in the view that the filter accepts. */
    boolean _lambda$removeIf$2$Collections2$FilteredCollection(
        java.util.function.Predicate<? super E> filter, E element) {
      return predicate.apply(element) && filter.test(element);
    }
  }

  /** The view of a collection's elements through a function. */
  static class TransformedCollection<F, T> {
    final Function<? super F, ? extends T> function;

    TransformedCollection(Function<? super F, ? extends T> function) {
      this.function = function;
    }

    /** removeIf on the view tests the transformed element, removing the backing one. */
    boolean _lambda$removeIf$1$Collections2$TransformedCollection(
        java.util.function.Predicate<? super T> filter, F element) {
      return filter.test(function.apply(element));
    }
  }
}
