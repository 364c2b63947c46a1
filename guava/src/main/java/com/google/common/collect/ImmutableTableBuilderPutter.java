/*
 * A BiConsumer that feeds elements into an ImmutableTable.Builder. It keeps three functions that
 * derive a row, a column and a value from each element, and each accept hands all three, with the
 * builder and the element, to TableCollectors._lambda$toImmutableTable$0.
 */
package com.google.common.collect;

import java.util.function.BiConsumer;
import java.util.function.Function;

public final class ImmutableTableBuilderPutter<T, R, C, V>
    implements BiConsumer<ImmutableTable.Builder<R, C, V>, T> {
  public final Function<? super T, ? extends R> rowFunction;
  /**
   * Applied to the same element as rowFunction and valueFunction, so the three results describe
   * one cell.
   */
  public final Function<? super T, ? extends C> columnFunction;
  public final Function<? super T, ? extends V> valueFunction;

  public ImmutableTableBuilderPutter(Function<? super T, ? extends R> rowFunction,
      Function<? super T, ? extends C> columnFunction, Function<? super T, ? extends V> valueFunction) {
    this.rowFunction = rowFunction;
    this.columnFunction = columnFunction;
    this.valueFunction = valueFunction;
  }

  @Override
  public void accept(ImmutableTable.Builder<R, C, V> builder, T element) {
    TableCollectors._lambda$toImmutableTable$0(rowFunction, columnFunction, valueFunction, builder, element);
  }
}
