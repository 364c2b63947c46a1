package com.google.common.collect;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$_CC;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

public final class MergingTableMerger<R, C, V, T extends Table<R, C, V>>
    implements BinaryOperator<T> {
  /**
   * The value operator is captured once and handed to the helper on every combine of two tables.
   */
  public final BinaryOperator<V> merger;

  public MergingTableMerger(BinaryOperator<V> merger) {
    this.merger = merger;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T apply(T left, T right) {
    // The result is cast unchecked to T.
    return (T) TableCollectors._lambda$toTable$7(merger, left, right);
  }

  // Default method supplied through the desugared library.
  @Override
  public BiFunction andThen(Function function) {
    return BiFunction$_CC.$default$andThen(this, function);
  }
}
