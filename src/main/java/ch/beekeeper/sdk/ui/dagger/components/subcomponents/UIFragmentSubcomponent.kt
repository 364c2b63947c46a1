/*
 * Reached through UIComponent.getUIFragmentSubcomponent(); each inject overload fills one
 * fragment's members from the parent graph.
 */
package ch.beekeeper.sdk.ui.dagger.components.subcomponents

import ch.beekeeper.sdk.ui.fragments.CommentEditorFragment
import ch.beekeeper.sdk.ui.fragments.InviteUserFragment
import ch.beekeeper.sdk.ui.fragments.InviteUserSuccessFragment
import ch.beekeeper.sdk.ui.fragments.LoadingContentFragment
import ch.beekeeper.sdk.ui.fragments.StreamPostEditorFragment
import dagger.Subcomponent

/**
 * Injects the SDK's fragments.
 */
@Subcomponent
interface UIFragmentSubcomponent {

    /**
     * Overloads are picked by the argument's compile-time type, so callers must pass the concrete
     * fragment; a reference typed as a plain Fragment matches none of them.
     */
    fun inject(fragment: InviteUserSuccessFragment)

    fun inject(fragment: InviteUserFragment)

    fun inject(fragment: LoadingContentFragment)

    fun inject(fragment: StreamPostEditorFragment)

    fun inject(fragment: CommentEditorFragment)
}
