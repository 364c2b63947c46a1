/*
 * Declares the Dagger component for the chat feature. It takes UIComponent as a dependency, draws
 * bindings from ChatModule and ChatViewModelModule, and owns ChatScope, so scoped chat objects
 * such as ChatAnalytics live as long as one built instance. Its methods expose objects to outside
 * code, fill fields of objects Dagger does not construct, or open subcomponents. The builder needs
 * both the UI component and the Application before build.
 */
package ch.beekeeper.features.chat.dagger.components

import android.app.Application
import ch.beekeeper.features.chat.dagger.ChatViewModelProviderFactory
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatActivitySubcomponent
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatFragmentSubcomponent
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatServiceSubcomponent
import ch.beekeeper.features.chat.dagger.modules.ChatModule
import ch.beekeeper.features.chat.dagger.modules.ChatViewModelModule
import ch.beekeeper.features.chat.dagger.scopes.ChatScope
import ch.beekeeper.features.chat.data.ChatDAO
import ch.beekeeper.features.chat.initialization.ChatSharingTargetRegistrator
import ch.beekeeper.features.chat.initialization.TabRegistrator
import ch.beekeeper.features.chat.routing.RoutingInitializer
import ch.beekeeper.features.chat.ui.chat.views.CustomKeyboard
import ch.beekeeper.features.chat.ui.chat.views.MessageBarView
import ch.beekeeper.features.chat.ui.chat.views.MessageBubbleView
import ch.beekeeper.features.chat.ui.chat.views.MessagePhotoView
import ch.beekeeper.features.chat.ui.chat.views.MessageVoiceRecordingPlayButton
import ch.beekeeper.features.chat.ui.chat.views.MessageVoiceRecordingView
import ch.beekeeper.features.chat.ui.chat.views.ProgressBar
import ch.beekeeper.features.chat.ui.chat.views.html.EnterLinkView
import ch.beekeeper.features.chat.ui.chat.views.html.PreviewLinkView
import ch.beekeeper.features.chat.ui.chat.views.html.RtfComposerView
import ch.beekeeper.features.chat.workers.sending.usecases.ServiceSchedulerUseCase
import ch.beekeeper.features.chat.xmpp.ChatActions
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor
import ch.beekeeper.sdk.ui.dagger.components.UIComponent
import dagger.BindsInstance
import dagger.Component

/**
 * UIComponent is a component dependency, not a parent: only the bindings it exposes through
 * provision methods are visible here.
 */
@ChatScope
@Component(
    dependencies = [UIComponent::class],
    modules = [ChatModule::class, ChatViewModelModule::class],
)
interface ChatComponent {

    /**
     * Provision methods like this let code outside the graph fetch chat objects, and scoped
     * bindings return the same instance on each call.
     */
    fun chatDAO(): ChatDAO

    fun inject(enterLinkView: EnterLinkView)

    fun inject(previewLinkView: PreviewLinkView)

    fun inject(rtfComposerView: RtfComposerView)

    fun chatViewModelProviderFactory(): ChatViewModelProviderFactory

    fun chatActions(): ChatActions

    /**
     * Subcomponents returned here inherit every binding of this component, including the ChatScope
     * instances.
     */
    fun getChatActivitySubcomponent(): ChatActivitySubcomponent

    fun getChatFragmentSubcomponent(): ChatFragmentSubcomponent

    fun getChatServiceSubcomponent(): ChatServiceSubcomponent

    fun xmppConnectionMonitor(): XMPPConnectionMonitor

    fun inject(tabRegistrator: TabRegistrator)

    fun inject(routingInitializer: RoutingInitializer)

    fun inject(messagePhotoView: MessagePhotoView)

    fun inject(messageVoiceRecordingView: MessageVoiceRecordingView)

    fun inject(messageVoiceRecordingPlayButton: MessageVoiceRecordingPlayButton)

    fun inject(messageBubbleView: MessageBubbleView)

    fun inject(messageBarView: MessageBarView)

    fun inject(customKeyboard: CustomKeyboard)

    fun inject(progressBar: ProgressBar)

    fun inject(chatSharingTargetRegistrator: ChatSharingTargetRegistrator)

    /**
     * The parameter type is exact: Dagger injects only the members of the declared class, so a
     * subclass passed here gets none of its own fields filled.
     */
    fun inject(startMessageSendingServiceWorker: ServiceSchedulerUseCase.StartMessageSendingServiceWorker)

    @Component.Builder
    interface Builder {

        // The generated build throws IllegalStateException if uiComponent or application was not
        // set.
        fun build(): ChatComponent

        fun uiComponent(uiComponent: UIComponent): Builder

        // @BindsInstance makes this Application injectable throughout the graph.
        @BindsInstance
        fun application(application: Application): Builder
    }
}
