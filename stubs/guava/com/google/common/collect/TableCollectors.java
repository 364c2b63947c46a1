// Stand-in for Guava's package-private com.google.common.collect.TableCollectors: only the lambda
// bodies and collector-state members that the desugared lambda classes call, written from the
// public behaviour of Tables.toTable and ImmutableTable.toImmutableTable. Built only into the
// guava/ unit, never onto the app's path.
package com.google.common.collect;

import static com.google.common.base.Preconditions.checkNotNull;

import java.util.function.BinaryOperator;
import java.util.function.Function;

final class TableCollectors {
  private TableCollectors() {}

  /** The cells collected so far for an immutable table; a repeated cell takes the merged value. */
  static final class ImmutableTableCollectorState<R, C, V> {
    final Table<R, C, V> cells = HashBasedTable.create();

    void put(R row, C column, V value, BinaryOperator<V> merger) {
      V old = cells.get(row, column);
      // The table refuses nulls, so a merger giving null fails here as the immutable table would.
      cells.put(row, column, old == null ? value : merger.apply(old, value));
    }

    ImmutableTableCollectorState<R, C, V> combine(ImmutableTableCollectorState<R, C, V> other,
        BinaryOperator<V> merger) {
      for (Table.Cell<R, C, V> cell : other.cells.cellSet()) {
        put(cell.getRowKey(), cell.getColumnKey(), cell.getValue(), merger);
      }
      return this;
    }
  }

  static <T, R, C, V> void _lambda$toImmutableTable$0(Function<? super T, ? extends R> rowFunction,
      Function<? super T, ? extends C> columnFunction, Function<? super T, ? extends V> valueFunction,
      ImmutableTable.Builder<R, C, V> builder, T input) {
    builder.put(rowFunction.apply(input), columnFunction.apply(input), valueFunction.apply(input));
  }

  static <T, R, C, V> void _lambda$toImmutableTable$2(Function<? super T, ? extends R> rowFunction,
      Function<? super T, ? extends C> columnFunction, Function<? super T, ? extends V> valueFunction,
      BinaryOperator<V> merger, ImmutableTableCollectorState<R, C, V> state, T input) {
    state.put(rowFunction.apply(input), columnFunction.apply(input), valueFunction.apply(input), merger);
  }

  static <R, C, V> ImmutableTableCollectorState<R, C, V> _lambda$toImmutableTable$3(
      BinaryOperator<V> merger, ImmutableTableCollectorState<R, C, V> left,
      ImmutableTableCollectorState<R, C, V> right) {
    return left.combine(right, merger);
  }

  /** The value merger of toTable without one of the caller's: two values for one cell are an error. */
  static <V> V _lambda$toTable$5(V first, V second) {
    throw new IllegalStateException("Two values for the same cell: " + first + " and " + second);
  }

  static <T, R, C, V> void _lambda$toTable$6(Function<? super T, ? extends R> rowFunction,
      Function<? super T, ? extends C> columnFunction, Function<? super T, ? extends V> valueFunction,
      BinaryOperator<V> merger, Table<R, C, V> table, T input) {
    merge(table, rowFunction.apply(input), columnFunction.apply(input), valueFunction.apply(input), merger);
  }

  static <R, C, V> Table<R, C, V> _lambda$toTable$7(BinaryOperator<V> merger, Table<R, C, V> left,
      Table<R, C, V> right) {
    for (Table.Cell<R, C, V> cell : right.cellSet()) {
      merge(left, cell.getRowKey(), cell.getColumnKey(), cell.getValue(), merger);
    }
    return left;
  }

  /** Like Map.merge: a new cell takes the value, a taken one the merged value, and null empties it. */
  private static <R, C, V> void merge(Table<R, C, V> table, R row, C column, V value,
      BinaryOperator<V> merger) {
    checkNotNull(value);
    V old = table.get(row, column);
    V merged = old == null ? value : merger.apply(old, value);
    if (merged == null) {
      table.remove(row, column);
    } else {
      table.put(row, column, merged);
    }
  }
}
