/*
 * A Predicate that binds a Lists.TransformingSequentialList and a caller's predicate. Each test
 * returns the list's _lambda$removeIf$0$Lists$TransformingSequentialList result for that predicate
 * and the input.
 */
package com.google.common.collect;

import java.util.function.Predicate;

public final class TransformingSequentialListRemovePredicate<F, T> implements Predicate<F> {
  public final Lists.TransformingSequentialList list;
  public final Predicate<? super F> removeIfPredicate;

  public TransformingSequentialListRemovePredicate(Lists.TransformingSequentialList list, Predicate<? super F> removeIfPredicate) {
    this.list = list;
    this.removeIfPredicate = removeIfPredicate;
  }

  @Override
  public boolean test(F input) {
    return list._lambda$removeIf$0$Lists$TransformingSequentialList(removeIfPredicate, input);
  }
}
