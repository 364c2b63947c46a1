package com.google.common.collect;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$_CC;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

@SuppressWarnings("unchecked")
public final class ImmutableEnumMapMerger<V>
    implements BinaryOperator<V> {

  /**
   * Stateless, so one raw shared instance serves every value type.
   */
  @SuppressWarnings("rawtypes")
  public static final ImmutableEnumMapMerger INSTANCE = new ImmutableEnumMapMerger();

  private ImmutableEnumMapMerger() {}

  @Override
  public V apply(V first, V second) {
    return (V) CollectCollectors._lambda$toImmutableEnumMap$11(first, second);
  }

  // Default method supplied through the desugared library.
  @Override
  public BiFunction andThen(Function function) {
    return BiFunction$_CC.$default$andThen(this, function);
  }
}
