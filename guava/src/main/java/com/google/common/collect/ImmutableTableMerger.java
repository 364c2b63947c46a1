package com.google.common.collect;

import java.util.function.BinaryOperator;

/**
 * Combines two collector states. The value merger is captured once and supplied on every combine,
 * so all partial states meet the same rule.
 */
public final class ImmutableTableMerger<T, R, C, V>
    implements BinaryOperator<TableCollectors.ImmutableTableCollectorState<R, C, V>> {

    public final BinaryOperator<V> merger;

    public ImmutableTableMerger(BinaryOperator<V> merger) {
      this.merger = merger;
    }

    @Override
    public TableCollectors.ImmutableTableCollectorState<R, C, V> apply(
        TableCollectors.ImmutableTableCollectorState<R, C, V> left,
        TableCollectors.ImmutableTableCollectorState<R, C, V> right) {
      return TableCollectors._lambda$toImmutableTable$3(merger, left, right);
    }
}
