// Stand-in for com.google.common.math.Stats: only the lambda bodies of Stats.toStats() that the
// desugared lambda classes call. Built only into the guava/ unit, never onto the app's path.
package com.google.common.math;

public final class Stats {
  private Stats() {}

  /** Accumulates one value. */
  static void _lambda$toStats$0(StatsAccumulator accumulator, Number value) {
    accumulator.add(value.doubleValue());
  }

  /** Merges the second accumulator into the first and returns the first. */
  static StatsAccumulator _lambda$toStats$1(StatsAccumulator left, StatsAccumulator right) {
    left.addAll(right);
    return left;
  }
}
