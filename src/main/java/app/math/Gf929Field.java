/*
 * Does arithmetic modulo the prime 929. Addition is done directly. Multiplication and inversion
 * use power and logarithm tables of 3, which the constructor fills once, so each of them is a
 * table lookup.
 */
package app.math;

import app.ui.binding.ComponentWrapper;

// Arithmetic in GF(929), using exp/log tables built from the generator 3.
public final class Gf929Field {
  public static final Gf929Field instance = new Gf929Field();

  public final int[] exp = new int[929];
  public final int[] log = new int[929];
  public final ComponentWrapper zero;
  public final ComponentWrapper one;

  public Gf929Field() {
    int value = 1;
    for (int i = 0; i < 929; i++) {
      exp[i] = value;
      value = (value * 3) % 929;
    }
    for (int i = 0; i < 928; i++) {
      log[exp[i]] = i;
    }
    zero = new ComponentWrapper(this, new int[] {0});
    one = new ComponentWrapper(this, new int[] {1});
  }

  public int add(int a, int b) {
    return (a + b) % 929;
  }

  public int multiply(int a, int b) {
    if (a == 0 || b == 0) return 0;
    int idx = log[a] + log[b];
    if (idx >= 928) idx -= 928;
    return exp[idx];
  }

  public int inverse(int a) {
    if (a == 0) throw new ArithmeticException();
    // For a = 1, log[1] is 0, so index 928 is read; exp[928] is 3^928 mod 929, which is 1.
    int idx = 928 - log[a];
    return exp[idx];
  }
}
