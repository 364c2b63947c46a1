/*
 * A stateless singleton BinaryOperator that joins two multimaps through
 * CollectCollectors._lambda$flatteningToMultimap$26 and returns the result cast to M.
 */
package com.google.common.collect;

import java.util.function.BinaryOperator;

public final class FlatteningToMultimapMerger<T, K, V, M extends Multimap<K, V>>
    implements BinaryOperator<M> {

  @SuppressWarnings("rawtypes")
  public static final FlatteningToMultimapMerger INSTANCE = new FlatteningToMultimapMerger();

  private FlatteningToMultimapMerger() {}

  @SuppressWarnings("unchecked")
  @Override
  public M apply(M multimap1, M multimap2) {
    // The cast is unchecked, so a wrong result type is not caught here.
    return (M) CollectCollectors._lambda$flatteningToMultimap$26(multimap1, multimap2);
  }
}
