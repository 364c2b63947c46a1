package com.google.common.collect;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$_CC;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

@SuppressWarnings("unchecked")
public final class ImmutableSetBuilderCombiner<T, E>
    implements BinaryOperator<ImmutableSet.Builder<E>> {

  /**
   * No fields, so one raw shared instance serves every element type.
   */
  @SuppressWarnings("rawtypes")
  public static final ImmutableSetBuilderCombiner INSTANCE = new ImmutableSetBuilderCombiner();

  private ImmutableSetBuilderCombiner() {}

  @Override
  public ImmutableSet.Builder<E> apply(ImmutableSet.Builder<E> left, ImmutableSet.Builder<E> right) {
    return left.combine(right);
  }

  // Default method supplied through the desugared library.
  @Override
  public BiFunction andThen(Function function) {
    return BiFunction$_CC.$default$andThen(this, function);
  }
}
