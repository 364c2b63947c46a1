/*
 * This is an interface only: each implementor fixes T and decides which arguments it sets.
 */
package ch.beekeeper.sdk.ui.fragments

import androidx.fragment.app.Fragment

/** Builds a fragment with its arguments set. */
interface FragmentBuilder<T : Fragment> {
    fun build(): T
}
