package com.google.common.collect;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$_CC;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

@SuppressWarnings("unchecked")
public final class ImmutableSortedSetBuilderCombiner<T, E>
    implements BinaryOperator<ImmutableSortedSet.Builder<E>> {

  /**
   * No fields, so one raw shared instance serves every element type.
   */
  @SuppressWarnings("rawtypes")
  public static final ImmutableSortedSetBuilderCombiner INSTANCE = new ImmutableSortedSetBuilderCombiner();

  private ImmutableSortedSetBuilderCombiner() {}

  @Override
  public ImmutableSortedSet.Builder<E> apply(
      ImmutableSortedSet.Builder<E> left, ImmutableSortedSet.Builder<E> right) {
    return left.combine(right);
  }

  // Default method supplied through the desugared library.
  @Override
  public BiFunction andThen(Function function) {
    return BiFunction$_CC.$default$andThen(this, function);
  }
}
