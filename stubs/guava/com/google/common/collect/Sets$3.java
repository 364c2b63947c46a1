// Stand-in for com.google.common.collect.Sets$3, the view Sets.difference returns: only the lambda
// bodies of its stream() and parallelStream() that the desugared lambda classes call. Built only
// into the guava/ unit, never onto the app's path.
package com.google.common.collect;

import java.util.Set;

final class Sets$3 {
  private Sets$3() {}

  /** The difference streams the elements of the first set that the second lacks. */
  static boolean _lambda$stream$0(Set<?> second, Object element) {
    return !second.contains(element);
  }

  static boolean _lambda$parallelStream$1(Set<?> second, Object element) {
    return _lambda$stream$0(second, element);
  }
}
