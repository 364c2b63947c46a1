/*
 * Runs collector accumulator and combiner steps by hand, splitting the input into two halves as a
 * parallel stream would, then checks the merged result. Each block builds empty containers, feeds
 * elements through a putter, joins the halves with a merger and compares with plain lookups. The
 * blocks share no state, so they can be reordered or split into separate tests.
 */
package com.google.common.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.common.math.StatsAccumulator;
import com.google.common.math.StatsAccumulatorAdder;
import com.google.common.math.StatsAccumulatorCombiner;

import java.util.Map;

import org.junit.Test;

/**
 * Accumulators and combiners of Guava's collectors, run by hand as a parallel stream would. The
 * results are read by plain lookups: here the stand-ins shadow Guava's Sets$1, Sets$3, Lists and
 * Collections2, which Guava's own equality and views reach.
 */
@SuppressWarnings("unchecked")
public class LambdaClassesTest {

  @Test
  public void accumulatorsAndCombinersBuildWhatTheCollectorsWould() {
    // ImmutableMap.toImmutableMap(String::length, s -> s + "!")
    ImmutableMapPutter<String, Integer, String> mapPutter =
        new ImmutableMapPutter<>(String::length, s -> s + "!");
    ImmutableMap.Builder<Integer, String> builder = ImmutableMap.builder();
    mapPutter.accept(builder, "a");
    mapPutter.accept(builder, "bb");
    // Keys come from String::length and values append "!", so "a" gives 1 → "a!" and "bb" gives 2
    // → "bb!"; buildOrThrow would throw if two inputs had the same length.
    assertEquals(Map.of(1, "a!", 2, "bb!"), builder.buildOrThrow());

    // Multisets.toMultiset(s -> s, String::length, HashMultiset::create), in two halves
    MultisetPutter<String, String> multisetPutter = new MultisetPutter<>(s -> s, String::length);
    Multiset<String> left = HashMultiset.create();
    Multiset<String> right = HashMultiset.create();
    multisetPutter.accept(left, "aa");
    multisetPutter.accept(right, "aa");
    multisetPutter.accept(right, "b");
    Multiset<String> merged = (Multiset<String>) MultisetMerger.INSTANCE.apply(left, right);
    // Counts come from String::length: "aa" adds 2 to each half and "b" adds 1 to the right half.
    // The merger is expected to fold right into left and return left itself, so "aa" ends at 2 + 2
    // = 4 and the size at 4 + 1 = 5.
    assertSame(left, merged);
    assertEquals(4, merged.count("aa"));
    assertEquals(5, merged.size());

    // Tables.toTable(row, column, value, Integer::sum, HashBasedTable::create), in two halves
    TablePutter<String, Character, Integer, Integer, Table<Character, Integer, Integer>> tablePutter =
        new TablePutter<>(s -> s.charAt(0), String::length, s -> 1, Integer::sum);
    Table<Character, Integer, Integer> first = HashBasedTable.create();
    Table<Character, Integer, Integer> second = HashBasedTable.create();
    tablePutter.accept(first, "ab");
    tablePutter.accept(second, "ac");
    tablePutter.accept(second, "x");
    new MergingTableMerger<Character, Integer, Integer, Table<Character, Integer, Integer>>(Integer::sum)
        .apply(first, second);
    // Row is the first char, column the length, value always 1: "ab" and "ac" both land on ('a',
    // 2), so merging with Integer::sum gives 1 + 1 = 2, and "x" adds ('x', 1), for two cells.
    assertEquals(Integer.valueOf(2), first.get('a', 2));
    assertEquals(2, first.size());

    // Stats.toStats(), in two halves
    StatsAccumulator statsLeft = new StatsAccumulator();
    StatsAccumulator statsRight = new StatsAccumulator();
    StatsAccumulatorAdder.INSTANCE.accept(statsLeft, 1);
    StatsAccumulatorAdder.INSTANCE.accept(statsRight, 2L);
    StatsAccumulatorAdder.INSTANCE.accept(statsRight, 6.0);
    StatsAccumulator stats = (StatsAccumulator)
        StatsAccumulatorCombiner.INSTANCE.apply(statsLeft, statsRight);
    // The adder takes any Number, here Integer, Long and Double; the combined accumulator holds 1,
    // 2 and 6, so count is 3 and mean is 9 / 3 = 3.0, compared with zero tolerance.
    assertEquals(3, stats.count());
    assertEquals(3.0, stats.mean(), 0.0);
  }
}
