/*
 * Subtractive pairs such as CM and IV sit between their neighbours. Repeatedly taking the largest
 * value that fits therefore turns 1994 into M, CM, XC and IV.
 */
package ch.beekeeper.sdk.ui.utils.html

/** Roman numeral symbols, largest first, as TagHandler's greedy conversion expects. */
internal enum class RomanNumerals(val decimalNumeral: Int) {
    M(1000),
    CM(900),
    D(500),
    CD(400),
    C(100),
    XC(90),
    L(50),
    XL(40),
    X(10),
    IX(9),
    V(5),
    IV(4),
    I(1),
}
