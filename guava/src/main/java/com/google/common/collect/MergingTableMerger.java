package com.google.common.collect;

import java.util.function.BinaryOperator;

/**
 * A BinaryOperator that joins two tables of type T through TableCollectors._lambda$toTable$7,
 * supplying its stored value merger on each call.
 */
public final class MergingTableMerger<R, C, V, T extends Table<R, C, V>>
    implements BinaryOperator<T> {
  public final BinaryOperator<V> merger;

  public MergingTableMerger(BinaryOperator<V> merger) {
    this.merger = merger;
  }

  @SuppressWarnings("unchecked")
  @Override
  public T apply(T left, T right) {
    // The unchecked cast to T is not verified here.
    return (T) TableCollectors._lambda$toTable$7(merger, left, right);
  }
}
