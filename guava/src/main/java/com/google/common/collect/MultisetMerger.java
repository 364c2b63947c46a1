package com.google.common.collect;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$_CC;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

public final class MultisetMerger<T, E, M extends Multiset<E>>
    implements BinaryOperator<M> {

  /**
   * No fields, so one raw shared instance is reused for every type argument.
   */
  @SuppressWarnings("rawtypes")
  public static final MultisetMerger INSTANCE = new MultisetMerger();

  private MultisetMerger() {}

  @SuppressWarnings("unchecked")
  @Override
  public M apply(M multiset1, M multiset2) {
    return (M) CollectCollectors._lambda$toMultiset$5(multiset1, multiset2);
  }

  // Default method supplied through the desugared library.
  @Override
  public BiFunction andThen(Function function) {
    return BiFunction$_CC.$default$andThen(this, function);
  }
}
