package com.google.common.collect;

import java.util.function.BinaryOperator;

/**
 * A stateless singleton BinaryOperator that joins two multisets through
 * CollectCollectors._lambda$toMultiset$5 and returns the result cast to M.
 */
public final class MultisetMerger<T, E, M extends Multiset<E>>
    implements BinaryOperator<M> {

  @SuppressWarnings("rawtypes")
  public static final MultisetMerger INSTANCE = new MultisetMerger();

  private MultisetMerger() {}

  @SuppressWarnings("unchecked")
  @Override
  public M apply(M multiset1, M multiset2) {
    return (M) CollectCollectors._lambda$toMultiset$5(multiset1, multiset2);
  }
}
