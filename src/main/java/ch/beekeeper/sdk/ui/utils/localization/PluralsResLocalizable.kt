/*
 * Stores a plural resource id, a quantity and format arguments; localize first resolves any nested
 * Localizable arguments with the given context, and then QuantityStrings builds the text.
 */
package ch.beekeeper.sdk.ui.utils.localization

import android.content.Context
import ch.beekeeper.sdk.ui.utils.QuantityStrings

public class PluralsResLocalizable(
    private val pluralsRes: Int,
    private val quantity: Int,
    vararg args: Any
) : Localizable {

    private val arguments: Array<out Any> = args

    override fun localize(context: Context): CharSequence {
        return QuantityStrings.get(context, pluralsRes, quantity, *localizeArguments(context))
    }

    private fun localizeArguments(context: Context): Array<Any> {
        // Nested Localizable values are localized first; other values pass through unchanged and
        // in order.
        return arguments.map { if (it is Localizable) it.localize(context) else it }.toTypedArray()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is PluralsResLocalizable) {
            return false
        }

        // contentEquals compares the arguments element by element; plain array equality would
        // compare references.
        return pluralsRes == other.pluralsRes && quantity == other.quantity && arguments.contentEquals(other.arguments)
    }

    override fun hashCode(): Int {
        return pluralsRes + quantity + arguments.contentHashCode()
    }

    override fun toString(): String {
        return "PluralResLocalizable[res=$pluralsRes ($quantity)${if (arguments.isNotEmpty()) "; args=${arguments.joinToString(", ")}" else ""}]"
    }
}
