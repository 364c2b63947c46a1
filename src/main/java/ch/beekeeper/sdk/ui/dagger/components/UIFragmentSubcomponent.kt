package ch.beekeeper.sdk.ui.dagger.components

import ch.beekeeper.sdk.ui.fragments.CommentEditorFragment
import ch.beekeeper.sdk.ui.fragments.StreamPostEditorFragment
import dagger.Subcomponent

/** Injects the SDK UI's fragments from the UI graph. */
@Subcomponent
interface UIFragmentSubcomponent {

    fun inject(streamPostEditorFragment: StreamPostEditorFragment)

    fun inject(commentEditorFragment: CommentEditorFragment)
}
