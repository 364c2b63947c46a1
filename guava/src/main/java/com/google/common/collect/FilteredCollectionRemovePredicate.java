package com.google.common.collect;

import j$.util.function.Predicate;
import j$.util.function.Predicate$_CC;

/**
 * Binds a caller predicate to one filtered collection. Each test passes both, with the input, to
 * that collection's helper, so the answer may depend on the collection as well as on the
 * predicate.
 */
public final class FilteredCollectionRemovePredicate<E> implements Predicate<E> {
  public final Collections2.FilteredCollection filteredCollection;
  public final Predicate<? super E> predicate;

  public FilteredCollectionRemovePredicate(Collections2.FilteredCollection filteredCollection, Predicate<? super E> predicate) {
    this.filteredCollection = filteredCollection;
    this.predicate = predicate;
  }

  // Default methods supplied through the desugared library.
  @Override
  public Predicate and(Predicate other) {
    return Predicate$_CC.$default$and(this, other);
  }

  @Override
  public Predicate negate() {
    return Predicate$_CC.$default$negate(this);
  }

  @Override
  public Predicate or(Predicate other) {
    return Predicate$_CC.$default$or(this, other);
  }

  @Override
  public boolean test(E input) {
    return filteredCollection._lambda$removeIf$2$Collections2$FilteredCollection(predicate, input);
  }
}
