/*
 * A Predicate that binds a Lists.TransformingRandomAccessList and a caller's predicate. Each test
 * returns what the list's _lambda$removeIf$0$Lists$TransformingRandomAccessList method gives for
 * that predicate and the input.
 */
package com.google.common.collect;

import java.util.function.Predicate;

public final class TransformingRandomAccessListRemovePredicate<F, T> implements Predicate<F> {
  public final Lists.TransformingRandomAccessList list;
  public final Predicate<? super F> removeIfPredicate;

  public TransformingRandomAccessListRemovePredicate(Lists.TransformingRandomAccessList list, Predicate<? super F> removeIfPredicate) {
    this.list = list;
    this.removeIfPredicate = removeIfPredicate;
  }

  @Override
  public boolean test(F input) {
    return list._lambda$removeIf$0$Lists$TransformingRandomAccessList(removeIfPredicate, input);
  }
}
