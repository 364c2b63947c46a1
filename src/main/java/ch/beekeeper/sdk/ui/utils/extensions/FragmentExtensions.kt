/*
 * Property delegates that read the fragment's arguments bundle on every access, plus colour and
 * dimension lookups through the fragment's context. Nothing is cached, so each read reflects the
 * bundle as it is at that moment. The casts to T are unchecked: a wrong type shows up as a
 * ClassCastException where the value is used, not here.
 */
package ch.beekeeper.sdk.ui.utils.extensions

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/** The fragment argument stored under [argumentKey]; reading it when absent throws. */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.bindArgument(argumentKey: String): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, property ->
        val arguments = fragment.arguments
        // The check tests for the key, not for a null value, so an argument stored as null passes
        // and is returned as null.
        check(arguments != null && arguments.containsKey(argumentKey)) {
            "Argument $argumentKey for ${property.name} is missing"
        }
        arguments.get(argumentKey) as T
    }

/** The fragment argument stored under [argumentKey], or [default] when absent. */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.bindArgument(argumentKey: String, default: T): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { fragment, _ ->
        val arguments = fragment.arguments
        if (arguments != null && arguments.containsKey(argumentKey)) arguments.get(argumentKey) as T else default
    }

/** The fragment argument stored under [argumentKey], or null when absent. */
@Suppress("UNCHECKED_CAST")
fun <T> Fragment.bindOptionalArgument(argumentKey: String): ReadOnlyProperty<Fragment, T?> =
    ReadOnlyProperty { fragment, _ -> fragment.arguments?.get(argumentKey) as T? }

/**
 * requireContext throws IllegalStateException when the fragment is not attached, and dimen below
 * does the same.
 */
fun Fragment.color(@ColorRes colorRes: Int): Int = requireContext().color(colorRes)

fun Fragment.dimen(@DimenRes dimenRes: Int): Int = requireContext().dimen(dimenRes)
