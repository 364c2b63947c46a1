// Stand-in for com.google.common.util.concurrent.AtomicLongMap: only the lambda body of
// removeAllZeros() that the desugared lambda class calls. Built only into the guava/ unit, never
// onto the app's path.
package com.google.common.util.concurrent;

public final class AtomicLongMap {
  private AtomicLongMap() {}

  /** removeAllZeros() removes the entries whose value is zero. */
  static boolean _lambda$removeAllZeros$5(Long value) {
    return value == 0L;
  }
}
