/*
 * A stateless singleton BinaryOperator over values of type V that returns
 * CollectCollectors._lambda$toImmutableEnumMap$11(first, second) unchanged.
 */
package com.google.common.collect;

import java.util.function.BinaryOperator;

public final class ImmutableEnumMapMerger<V>
    implements BinaryOperator<V> {

  @SuppressWarnings("rawtypes")
  public static final ImmutableEnumMapMerger INSTANCE = new ImmutableEnumMapMerger();

  private ImmutableEnumMapMerger() {}

  @Override
  public V apply(V first, V second) {
    return CollectCollectors._lambda$toImmutableEnumMap$11(first, second);
  }
}
