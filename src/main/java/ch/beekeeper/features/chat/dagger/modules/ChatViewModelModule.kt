package ch.beekeeper.features.chat.dagger.modules

import dagger.Module

/**
 * The chat view models, keyed by class, for the chat view model factory (DaggerChatComponent
 * builds the map). Each view model's binding is added here as its class lands.
 */
@Module
abstract class ChatViewModelModule
