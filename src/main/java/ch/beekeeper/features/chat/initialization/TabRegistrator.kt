package ch.beekeeper.features.chat.initialization

import android.content.Context
import ch.beekeeper.features.chat.R
import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.ui.inbox.ChatsTabFragment
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.ShouldShowRedDotUseCase
import ch.beekeeper.sdk.ui.navigation.HomeTab
import ch.beekeeper.sdk.ui.navigation.HomeTabProvider
import javax.inject.Inject

/**
 * Registers the chats tab on the home screen: its title, a red dot while any chat is unread, the
 * click reported to analytics, and the chats tab fragment.
 */
class TabRegistrator {

    @Inject
    lateinit var homeTabProvider: HomeTabProvider

    @Inject
    lateinit var chatAnalytics: ChatAnalytics

    @Inject
    lateinit var shouldShowRedDotUseCase: ShouldShowRedDotUseCase

    fun register(context: Context) {
        homeTabProvider.register(
            HomeTab(
                id = TAB_ID,
                title = context.getString(R.string.title_chats),
                showsRedDot = shouldShowRedDotUseCase(),
                onClicked = chatAnalytics::trackChatsTabClicked,
                createFragment = ::ChatsTabFragment,
            ),
        )
    }

    private companion object {
        const val TAB_ID = "chats"
    }
}
