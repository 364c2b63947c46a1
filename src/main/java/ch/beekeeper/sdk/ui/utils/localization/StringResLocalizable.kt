/*
 * Keeps a string resource id and format arguments; localize reads the string from the context and
 * formats it with StringFormatter into a Spanned, after localizing any nested Localizable
 * arguments.
 */
package ch.beekeeper.sdk.ui.utils.localization

import android.content.Context
import android.text.Spanned
import ch.beekeeper.sdk.core.utils.StringFormatter

public class StringResLocalizable(
    private val stringRes: Int,
    vararg args: Any?
) : Localizable {

    private val arguments: Array<out Any?> = args

    override fun localize(context: Context): Spanned {
        return StringFormatter.format(context.getString(stringRes), *localizeArguments(context))
    }

    /**
     * Null arguments are kept; only Localizable ones are replaced by their localized text.
     */
    private fun localizeArguments(context: Context): Array<Any?> {
        return arguments.map { if (it is Localizable) it.localize(context) else it }.toTypedArray()
    }

    override fun equals(other: Any?): Boolean {
        if (other !is StringResLocalizable) {
            return false
        }

        return stringRes == other.stringRes && arguments.contentEquals(other.arguments)
    }

    override fun hashCode(): Int {
        // Matches equals, which compares both the id and the contents of the arguments.
        return stringRes + arguments.contentHashCode()
    }

    override fun toString(): String {
        return "Localizable[res=$stringRes${if (arguments.isNotEmpty()) "; args=${arguments.joinToString(", ")}" else ""}]"
    }
}
