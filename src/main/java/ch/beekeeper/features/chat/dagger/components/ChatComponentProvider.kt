package ch.beekeeper.features.chat.dagger.components

import android.app.Application
import ch.beekeeper.features.chat.initialization.TabRegistrator
import ch.beekeeper.features.chat.routing.RoutingInitializer
import ch.beekeeper.sdk.ui.dagger.components.UIComponentProvider

/**
 * Holds the chat component of the application: built on first use from the application's UI
 * component. Building it binds the XMPP session service to the connection monitor's lifecycle and
 * registers the chat feature with the app: the chats tab and the chat links.
 */
object ChatComponentProvider {

    private var component: Pair<Application, ChatComponent>? = null

    @Synchronized
    fun get(application: Application): ChatComponent =
        component?.takeIf { it.first === application }?.second ?: build(application)

    private fun build(application: Application): ChatComponent {
        val chatComponent = builder()
            .application(application)
            .uiComponent(UIComponentProvider.get(application))
            .build()
        component = application to chatComponent
        chatComponent.xmppConnectionMonitor().bindSessionService(application)
        TabRegistrator().also(chatComponent::inject).register(application)
        RoutingInitializer().also(chatComponent::inject).initialize()
        return chatComponent
    }

    // DaggerChatComponent compiles once every class it names has landed; until then it is found by name.
    private fun builder(): ChatComponent.Builder =
        Class.forName("ch.beekeeper.features.chat.dagger.components.DaggerChatComponent")
            .getMethod("builder").invoke(null) as ChatComponent.Builder
}
