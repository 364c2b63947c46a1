package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;

/**
 * A BiConsumer that folds elements into a mutable Table of type M. It stores row, column and value
 * functions and a value merger, all fixed at construction, and each accept passes them, with the
 * table and the element, to TableCollectors._lambda$toTable$6.
 */
public final class TablePutter<T, R, C, V, M extends Table<R, C, V>>
    implements BiConsumer<M, T> {
  public final Function<? super T, ? extends R> rowFunction;
  public final Function<? super T, ? extends C> columnFunction;
  public final Function<? super T, ? extends V> valueFunction;
  /**
   * The same operator reaches every call, so one table meets a single merging rule.
   */
  public final BinaryOperator<V> merger;

  public TablePutter(Function<? super T, ? extends R> rowFunction,
      Function<? super T, ? extends C> columnFunction, Function<? super T, ? extends V> valueFunction,
      BinaryOperator<V> merger) {
    this.rowFunction = rowFunction;
    this.columnFunction = columnFunction;
    this.valueFunction = valueFunction;
    this.merger = merger;
  }

  @Override
  public void accept(M table, T element) {
    TableCollectors._lambda$toTable$6(rowFunction, columnFunction, valueFunction, merger, table, element);
  }
}
