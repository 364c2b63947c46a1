package com.google.common.collect;

import java.util.function.BinaryOperator;

/**
 * A stateless singleton BinaryOperator that joins two multimaps through
 * CollectCollectors._lambda$toMultimap$24 and returns the result cast to M.
 */
public final class ToMultimapMerger<K, V, M extends Multimap<K, V>>
    implements BinaryOperator<M> {

  @SuppressWarnings("rawtypes")
  public static final ToMultimapMerger INSTANCE = new ToMultimapMerger();

  private ToMultimapMerger() {}

  @SuppressWarnings("unchecked")
  @Override
  public M apply(M multimap1, M multimap2) {
    return (M) CollectCollectors._lambda$toMultimap$24(multimap1, multimap2);
  }
}
