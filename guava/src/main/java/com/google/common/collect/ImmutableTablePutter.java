package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.BinaryOperator;
import java.util.function.Function;

/**
 * A BiConsumer that folds elements into a TableCollectors.ImmutableTableCollectorState. It stores
 * row, column and value functions plus a value merger. Each accept passes all four, with the state
 * and the element, to TableCollectors._lambda$toImmutableTable$2.
 */
@SuppressWarnings("unchecked")
public final class ImmutableTablePutter<T, R, C, V>
    implements BiConsumer<TableCollectors.ImmutableTableCollectorState<R, C, V>, T> {
  public final Function<? super T, ? extends R> rowFunction;
  public final Function<? super T, ? extends C> columnFunction;
  public final Function<? super T, ? extends V> valueFunction;
  /**
   * Fixed at construction and passed on every accept, so every element of one collection meets the
   * same operator.
   */
  public final BinaryOperator<V> merger;

  public ImmutableTablePutter(Function<? super T, ? extends R> rowFunction,
      Function<? super T, ? extends C> columnFunction, Function<? super T, ? extends V> valueFunction,
      BinaryOperator<V> merger) {
    this.rowFunction = rowFunction;
    this.columnFunction = columnFunction;
    this.valueFunction = valueFunction;
    this.merger = merger;
  }

  @Override
  public void accept(TableCollectors.ImmutableTableCollectorState<R, C, V> state, T element) {
    TableCollectors._lambda$toImmutableTable$2(rowFunction, columnFunction, valueFunction, merger, state, element);
  }
}
