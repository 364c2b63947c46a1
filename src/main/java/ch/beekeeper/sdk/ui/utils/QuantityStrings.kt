/*
 * Picks the plural form for a quantity and formats it.
 */
package ch.beekeeper.sdk.ui.utils

import android.content.Context
import androidx.annotation.PluralsRes

object QuantityStrings {

    /**
     * The form of [pluralsRes] for [quantity], filled with [args]; without args the quantity
     * itself fills the placeholder.
     */
    fun get(context: Context, @PluralsRes pluralsRes: Int, quantity: Int, vararg args: Any): String {
        // E.g. get(ctx, res, 3) formats with 3; when args are given, the quantity only chooses the
        // form.
        val formatArgs = if (args.isEmpty()) arrayOf<Any>(quantity) else args
        return context.resources.getQuantityString(pluralsRes, quantity, *formatArgs)
    }
}
