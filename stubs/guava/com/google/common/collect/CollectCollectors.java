// Stand-in for Guava's package-private com.google.common.collect.CollectCollectors: only the
// lambda bodies and accumulator members that the desugared lambda classes call, written from
// Guava's public collector behaviour. Built only into the guava/ unit, never onto the app's path.
package com.google.common.collect;

import static com.google.common.base.Preconditions.checkNotNull;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.function.BinaryOperator;
import java.util.function.Function;
import java.util.function.ToIntFunction;
import java.util.stream.Stream;

final class CollectCollectors {
  private CollectCollectors() {}

  /** Collects enum-keyed entries, merging the values of a repeated key. */
  static final class EnumMapAccumulator<K extends Enum<K>, V> {
    private final BinaryOperator<V> mergeFunction;
    private EnumMap<K, V> map;

    EnumMapAccumulator(BinaryOperator<V> mergeFunction) {
      this.mergeFunction = mergeFunction;
    }

    void put(K key, V value) {
      if (map == null) {
        map = new EnumMap<>(key.getDeclaringClass());
      }
      V old = map.get(key);
      // A merger that gives null throws here, while Guava's accumulator merges with EnumMap.merge,
      // which removes the key when the merger gives null.
      map.put(key, old == null ? value : checkNotNull(mergeFunction.apply(old, value)));
    }

    EnumMapAccumulator<K, V> combine(EnumMapAccumulator<K, V> other) {
      if (map == null) {
        return other;
      }
      if (other.map != null) {
        for (Map.Entry<K, V> entry : other.map.entrySet()) {
          put(entry.getKey(), entry.getValue());
        }
      }
      return this;
    }
  }

  /** Collects enum constants. */
  static final class EnumSetAccumulator<E extends Enum<E>> {
    private EnumSet<E> set;

    void add(E element) {
      if (set == null) {
        set = EnumSet.of(element);
      } else {
        set.add(element);
      }
    }

    EnumSetAccumulator<E> combine(EnumSetAccumulator<E> other) {
      if (set == null) {
        return other;
      }
      if (other.set != null) {
        set.addAll(other.set);
      }
      return this;
    }
  }

  static <E> Multiset<E> _lambda$toImmutableMultiset$2(Multiset<E> left, Multiset<E> right) {
    left.addAll(right);
    return left;
  }

  static <T, E> void _lambda$toImmutableMultiset$1(Function<? super T, E> elementFunction,
      ToIntFunction<? super T> countFunction, Multiset<E> multiset, T input) {
    multiset.add(checkNotNull(elementFunction.apply(input)), countFunction.applyAsInt(input));
  }

  static <T, E> void _lambda$toMultiset$4(Function<? super T, E> elementFunction,
      ToIntFunction<? super T> countFunction, Multiset<E> multiset, T input) {
    // A null element throws here, because this goes through the immutable multiset's null check;
    // Guava's Multisets.toMultiset hands it straight to the multiset, which may accept it.
    _lambda$toImmutableMultiset$1(elementFunction, countFunction, multiset, input);
  }

  static <E> Multiset<E> _lambda$toMultiset$5(Multiset<E> left, Multiset<E> right) {
    return _lambda$toImmutableMultiset$2(left, right);
  }

  /** Also serves the sorted-map and bimap builders, which extend ImmutableMap.Builder. */
  static <T, K, V> void _lambda$toImmutableMap$6(Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction, ImmutableMap.Builder<K, V> builder, T input) {
    builder.put(keyFunction.apply(input), valueFunction.apply(input));
  }

  static <T, K, V> void _lambda$toImmutableSortedMap$8(Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction, ImmutableMap.Builder<K, V> builder, T input) {
    _lambda$toImmutableMap$6(keyFunction, valueFunction, builder, input);
  }

  static <T, K, V> void _lambda$toImmutableBiMap$10(Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction, ImmutableMap.Builder<K, V> builder, T input) {
    _lambda$toImmutableMap$6(keyFunction, valueFunction, builder, input);
  }

  /** The value merger of toImmutableEnumMap without one of the caller's: a repeated key is an error. */
  static <V> V _lambda$toImmutableEnumMap$11(V first, V second) {
    throw new IllegalArgumentException("Two values for the same key: " + first + " and " + second);
  }

  static <T, K extends Enum<K>, V> void _lambda$toImmutableEnumMap$13(
      Function<? super T, ? extends K> keyFunction, Function<? super T, ? extends V> valueFunction,
      EnumMapAccumulator<K, V> accumulator, T input) {
    accumulator.put(checkNotNull(keyFunction.apply(input)), checkNotNull(valueFunction.apply(input)));
  }

  static <T, K extends Enum<K>, V> void _lambda$toImmutableEnumMap$15(
      Function<? super T, ? extends K> keyFunction, Function<? super T, ? extends V> valueFunction,
      EnumMapAccumulator<K, V> accumulator, T input) {
    _lambda$toImmutableEnumMap$13(keyFunction, valueFunction, accumulator, input);
  }

  static <T, K extends Comparable<? super K>, V> void _lambda$toImmutableRangeMap$16(
      Function<? super T, ? extends Range<K>> keyFunction,
      Function<? super T, ? extends V> valueFunction, ImmutableRangeMap.Builder<K, V> builder, T input) {
    builder.put(keyFunction.apply(input), valueFunction.apply(input));
  }

  /** Also serves the set-multimap builder; both extend ImmutableMultimap.Builder. */
  static <T, K, V> void _lambda$toImmutableListMultimap$17(
      Function<? super T, ? extends K> keyFunction, Function<? super T, ? extends V> valueFunction,
      ImmutableMultimap.Builder<K, V> builder, T input) {
    builder.put(keyFunction.apply(input), valueFunction.apply(input));
  }

  static <T, K, V> void _lambda$toImmutableSetMultimap$20(
      Function<? super T, ? extends K> keyFunction, Function<? super T, ? extends V> valueFunction,
      ImmutableMultimap.Builder<K, V> builder, T input) {
    _lambda$toImmutableListMultimap$17(keyFunction, valueFunction, builder, input);
  }

  static <T, K, V> void _lambda$toMultimap$23(Function<? super T, ? extends K> keyFunction,
      Function<? super T, ? extends V> valueFunction, Multimap<K, V> multimap, T input) {
    multimap.put(keyFunction.apply(input), valueFunction.apply(input));
  }

  static <K, V> Multimap<K, V> _lambda$toMultimap$24(Multimap<K, V> left, Multimap<K, V> right) {
    left.putAll(right);
    return left;
  }

  /** The values function gives a stream of the input's values, all put under the input's key. */
  @SuppressWarnings("unchecked")
  static <T, K, V> void _lambda$flatteningToMultimap$25(Function<? super T, ? extends K> keyFunction,
      Function valuesFunction, Multimap<K, V> multimap, T input) {
    Stream<V> values = (Stream<V>) valuesFunction.apply(input);
    multimap.putAll(keyFunction.apply(input), values::iterator);
  }

  static <K, V> Multimap<K, V> _lambda$flatteningToMultimap$26(Multimap<K, V> left, Multimap<K, V> right) {
    return _lambda$toMultimap$24(left, right);
  }
}
