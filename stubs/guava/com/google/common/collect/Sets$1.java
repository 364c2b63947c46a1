// Stand-in for com.google.common.collect.Sets$1, the view Sets.union returns: only the lambda body
// of its stream() that the desugared lambda class calls. Built only into the guava/ unit, never
// onto the app's path.
package com.google.common.collect;

import java.util.Set;

final class Sets$1 {
  private Sets$1() {}

  /** The union streams the first set, then the elements of the second that the first lacks. */
  static boolean _lambda$stream$0(Set<?> first, Object element) {
    return !first.contains(element);
  }
}
