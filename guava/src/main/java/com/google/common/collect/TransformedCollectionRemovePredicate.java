/*
 * A Predicate over original elements that binds a Collections2.TransformedCollection and a
 * caller's predicate. Each test forwards both, with the input, to that collection's
 * _lambda$removeIf$1$Collections2$TransformedCollection method.
 */
package com.google.common.collect;

import java.util.function.Predicate;

public final class TransformedCollectionRemovePredicate<O> implements Predicate<O> {
  public final Collections2.TransformedCollection transformedCollection;
  public final Predicate<? super O> predicate;

  public TransformedCollectionRemovePredicate(Collections2.TransformedCollection transformedCollection, Predicate<? super O> predicate) {
    this.transformedCollection = transformedCollection;
    this.predicate = predicate;
  }

  @Override
  public boolean test(O input) {
    return transformedCollection._lambda$removeIf$1$Collections2$TransformedCollection(predicate, input);
  }
}
