package com.google.common.collect;

import j$.util.function.BiFunction;
import j$.util.function.BiFunction$_CC;
import j$.util.function.BinaryOperator;
import j$.util.function.Function;

@SuppressWarnings("unchecked")
public final class ImmutableMultisetMerger<T, E>
    implements BinaryOperator<Multiset<E>> {

  /**
   * Stateless, so one raw shared instance serves every element type.
   */
  @SuppressWarnings("rawtypes")
  public static final ImmutableMultisetMerger INSTANCE = new ImmutableMultisetMerger();

  private ImmutableMultisetMerger() {}

  @Override
  public Multiset<E> apply(
      Multiset<E> lowerMulti, Multiset<E> higherMulti) {
    return (Multiset<E>) CollectCollectors._lambda$toImmutableMultiset$2(lowerMulti, higherMulti);
  }

  // Default method supplied through the desugared library.
  @Override
  public BiFunction andThen(Function function) {
    return BiFunction$_CC.$default$andThen(this, function);
  }
}
