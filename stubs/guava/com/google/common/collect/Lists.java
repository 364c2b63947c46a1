// Stand-in for com.google.common.collect.Lists: only the lambda bodies of its transformed list
// views that the desugared lambda classes call, written from Lists.transform's public behaviour.
// Built only into the guava/ unit, never onto the app's path.
package com.google.common.collect;

import com.google.common.base.Function;

import java.util.function.Predicate;

public final class Lists {
  private Lists() {}

  /** The random-access view of a list through a function. */
  static class TransformingRandomAccessList<F, T> {
    final Function<? super F, ? extends T> function;

    TransformingRandomAccessList(Function<? super F, ? extends T> function) {
      this.function = function;
    }

    /** removeIf on the view tests the transformed element, removing the backing one. */
    boolean _lambda$removeIf$0$Lists$TransformingRandomAccessList(Predicate<? super T> filter, F element) {
      return filter.test(function.apply(element));
    }
  }

  /** The sequential view of a list through a function. */
  static class TransformingSequentialList<F, T> {
    final Function<? super F, ? extends T> function;

    TransformingSequentialList(Function<? super F, ? extends T> function) {
      this.function = function;
    }

    /** removeIf on the view tests the transformed element, removing the backing one. */
    boolean _lambda$removeIf$0$Lists$TransformingSequentialList(Predicate<? super T> filter, F element) {
      return filter.test(function.apply(element));
    }
  }
}
