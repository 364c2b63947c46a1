package ch.beekeeper.sdk.ui.dagger.components

import android.content.Context
import ch.beekeeper.sdk.ui.controllers.BaseController
import ch.beekeeper.sdk.ui.controllers.PostController
import ch.beekeeper.sdk.ui.controllers.TranslationController
import ch.beekeeper.sdk.ui.controllers.UserController
import dagger.BindsInstance
import dagger.Component

/**
 * The SDK UI's object graph: what its controllers and screens are injected with. One per
 * application context ([UIComponentProvider]).
 */
@Component
interface UIComponent {

    fun inject(baseController: BaseController)

    fun inject(postController: PostController)

    fun inject(translationController: TranslationController)

    fun inject(userController: UserController)

    @Component.Builder
    interface Builder {

        fun build(): UIComponent

        // The application context becomes injectable anywhere in this graph.
        @BindsInstance
        fun context(context: Context): Builder
    }
}

object UIComponentProvider {

    private var component: Pair<Context, UIComponent>? = null

    @Synchronized
    fun get(context: Context): UIComponent {
        val applicationContext = context.applicationContext
        return component?.takeIf { it.first === applicationContext }?.second
            ?: DaggerUIComponent.builder().context(applicationContext).build().also { component = applicationContext to it }
    }
}
