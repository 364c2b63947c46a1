/*
 * A Predicate that binds a Collections2.FilteredCollection and a caller's predicate, and answers
 * each test by handing both, with the input, to that collection's
 * _lambda$removeIf$2$Collections2$FilteredCollection method.
 */
package com.google.common.collect;

import java.util.function.Predicate;

public final class FilteredCollectionRemovePredicate<E> implements Predicate<E> {
  /**
   * Raw type, so element types are not checked here.
   */
  public final Collections2.FilteredCollection filteredCollection;
  public final Predicate<? super E> predicate;

  public FilteredCollectionRemovePredicate(Collections2.FilteredCollection filteredCollection, Predicate<? super E> predicate) {
    this.filteredCollection = filteredCollection;
    this.predicate = predicate;
  }

  @Override
  public boolean test(E input) {
    return filteredCollection._lambda$removeIf$2$Collections2$FilteredCollection(predicate, input);
  }
}
