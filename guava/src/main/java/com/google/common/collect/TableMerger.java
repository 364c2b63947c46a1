package com.google.common.collect;

import java.util.function.BinaryOperator;

/**
 * A stateless singleton BinaryOperator over V that returns
 * TableCollectors._lambda$toTable$5(value1, value2) unchanged.
 */
public final class TableMerger<V>
    implements BinaryOperator<V> {

  @SuppressWarnings("rawtypes")
  public static final TableMerger INSTANCE = new TableMerger();

  private TableMerger() {}

  @Override
  public V apply(V value1, V value2) {
    return TableCollectors._lambda$toTable$5(value1, value2);
  }
}
