/*
 * Declares the application graph's entry points: inject fills the application class, and the
 * builder must receive the Application and both parent components before build, which
 * DaggerAppComponent implements.
 */
package ch.beekeeper.app.dagger

import android.app.Application
import ch.beekeeper.app.BeekeeperApplication
import ch.beekeeper.features.chat.dagger.components.ChatComponent
import ch.beekeeper.sdk.core.dagger.scopes.CoreScope
import ch.beekeeper.sdk.ui.dagger.components.UIComponent
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

/**
 * The application's graph: what the application class is injected with, taken from the UI and
 * chat components or built here and kept for the component's lifetime.
 */
@AppScope
@CoreScope
@Singleton
@Component(dependencies = [UIComponent::class, ChatComponent::class])
interface AppComponent {

    fun inject(application: BeekeeperApplication)

    @Component.Builder
    interface Builder {

        // DaggerAppComponent's build throws IllegalStateException when any of the three setters
        // below was never called.
        fun build(): AppComponent

        @BindsInstance
        fun application(application: Application): Builder

        fun uiComponent(uiComponent: UIComponent): Builder

        fun chatComponent(chatComponent: ChatComponent): Builder
    }
}
