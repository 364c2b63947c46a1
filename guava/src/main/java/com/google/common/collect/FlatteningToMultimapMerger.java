package com.google.common.collect;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$_CC;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

public final class FlatteningToMultimapMerger<T, K, V, M extends Multimap<K, V>>
    implements BinaryOperator<M> {

  /**
   * No fields, so a single raw shared instance serves every type argument.
   */
  @SuppressWarnings("rawtypes")
  public static final FlatteningToMultimapMerger INSTANCE = new FlatteningToMultimapMerger();

  private FlatteningToMultimapMerger() {}

  @SuppressWarnings("unchecked")
  @Override
  public M apply(M multimap1, M multimap2) {
    return (M) CollectCollectors._lambda$flatteningToMultimap$26(multimap1, multimap2);
  }

  // Default method supplied through the desugared library.
  @Override
  public BiFunction andThen(Function function) {
    return BiFunction$_CC.$default$andThen(this, function);
  }
}
