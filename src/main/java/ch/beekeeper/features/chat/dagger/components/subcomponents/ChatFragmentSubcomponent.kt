package ch.beekeeper.features.chat.dagger.components.subcomponents

import dagger.Subcomponent

/**
 * Injects the chat feature's fragments.
 */
@Subcomponent
interface ChatFragmentSubcomponent
