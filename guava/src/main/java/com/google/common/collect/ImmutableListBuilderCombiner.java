package com.google.common.collect;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$_CC;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

public final class ImmutableListBuilderCombiner<T, E>
    implements BinaryOperator<ImmutableList.Builder<E>> {

  /**
   * Holds no state, so one raw shared instance serves every element type.
   */
  @SuppressWarnings("rawtypes")
  public static final ImmutableListBuilderCombiner INSTANCE = new ImmutableListBuilderCombiner();

  private ImmutableListBuilderCombiner() {}

  @Override
  public ImmutableList.Builder<E> apply(ImmutableList.Builder<E> left, ImmutableList.Builder<E> right) {
    return left.combine(right);
  }

  // Default method supplied through the desugared library.
  @Override
  public BiFunction andThen(Function function) {
    return BiFunction$_CC.$default$andThen(this, function);
  }
}
