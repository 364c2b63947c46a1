/*
 * Runs MessageSourceUseCase over a ChatRepository whose ChatManager is a proxy serving a fixed
 * history of 120 messages in pages. All schedulers are trampolines, so Rx work runs on the calling
 * thread and only main-looper posts need idling. Every fetchMessagesBefore call records its before
 * id, which lets the test check which pages were requested as the list is scrolled to the top and
 * then past it.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.os.Looper
import ch.beekeeper.features.chat.data.ChatDAOImpl
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.data.daos.RedDotDAOImpl
import ch.beekeeper.features.chat.data.repositories.RedDotRepository
import ch.beekeeper.features.chat.workers.sync.LoadingChatMonitor
import ch.beekeeper.features.chat.xmpp.ChatActions
import ch.beekeeper.features.chat.xmpp.ChatEventHandler
import ch.beekeeper.features.chat.xmpp.ChatManager
import ch.beekeeper.features.chat.xmpp.JIDTranslator
import ch.beekeeper.features.chat.xmpp.XMPPConnectionMonitor
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.JID
import ch.beekeeper.features.chat.xmpp.dto.Message
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.database.RealmFileManager
import ch.beekeeper.sdk.core.database.RealmTransactionHandler
import ch.beekeeper.sdk.core.domains.config.ConfigDAOImpl
import ch.beekeeper.sdk.core.domains.files.FileDAOImpl
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.Page
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.util.Date

/**
 * Scrolling up loads older pages of 50 from the server into the chat's store, each one
 * before the second-oldest message shown, until the server has no more.
 */
@RunWith(RobolectricTestRunner::class)
class MessagePagingTest {
    private val context = RuntimeEnvironment.getApplication()
    private val factory = RealmFactory(context)
    private val handler = RealmTransactionHandler(context)
    private val schedulers = object : SchedulerProvider() {
        override fun io() = Schedulers.trampoline()
        override fun computation() = Schedulers.trampoline()
        override fun mainThread() = Schedulers.trampoline()
    }
    private val chatActions = ChatActions(ChatEventHandler(), schedulers)
    private val repository = ChatRepository(
        chatActions,
        ChatDAOImpl(factory, handler),
        ConfigDAOImpl(factory, handler),
        FileDAOImpl(factory, handler),
        RedDotRepository(chatActions, RedDotDAOImpl(factory, handler)),
        schedulers,
    )
    private val chat = JID("g1", "muc.chat.test")
    /**
     * m1 to m120, one minute apart and in ascending order, so list position matches age order.
     */
    private val serverMessages = (1..120).map {
        Message(chat = chat, stanzaId = "m$it", sender = JID("u2", "chat.test"), body = "b$it", created = Date(it * 60_000L))
    }
    /**
     * null stands for a request for the newest page.
     */
    private val requestedOffsets = mutableListOf<String?>()

    // The server's history: pages of messages before a stanza id (or the newest page).
    private val chatManager = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(ChatManager::class.java)) { _, method, args ->
        when (method.name) {
            "fetchMessagesBefore" -> {
                val limit = args[2] as Int
                val before = args[3] as String?
                requestedOffsets += before
                // end is the exclusive index of the before message, or the list size for the
                // newest page. The page takes up to limit messages before it and has more as long
                // as it does not reach m1. With a limit of 50, as the page sizes below show, null
                // gives m71 to m120 and m72 gives m22 to m71. m23 gives m1 to m22 with hasMore
                // false.
                val end = before?.let { id -> serverMessages.indexOfFirst { it.stanzaId == id } } ?: serverMessages.size
                val start = maxOf(0, end - limit)
                Page(serverMessages.subList(start, end), hasMore = start > 0)
            }
            else -> if (method.name.startsWith("get")) Observable.never<Any>() else throw UnsupportedOperationException(method.name)
        }
    } as ChatManager

    @Test
    fun scrollingUpLoadsOlderPagesUntilTheServerHasNoMore() {
        // Starts from an empty store.
        RealmFileManager(context).discardRealmFiles()
        chatActions.connect(chatManager, JID("me", "chat.test"), JIDTranslator("%s@chat.test", "%s@muc.chat.test"))
        val chatId = ChatId.GroupChatId("g1")
        // Only the newest message is stored; with this single stored message, the source fetches
        // the newest page at once.
        repository.storeMessages(listOf(serverMessages.last())).blockingAwait()

        val source = MessageSourceUseCase(
            repository,
            FetchMessagesUseCase(repository, XMPPConnectionMonitor(Clock()), schedulers),
            MessagePaginatorFactory(repository),
            LoadingChatMonitor(),
            schedulers,
        )
        val messages = source(MessageSourceUseCase.Params(chatId, null)).test()
        idle()

        // A chat with a single stored message loads the newest page at once.
        assertEquals(listOf<String?>(null), requestedOffsets)
        // m71 to m120, with the already stored m120 counted once.
        assertEquals(50, messages.values().last().size)

        source.onScrolledCloseToTop()
        idle()
        source.onScrolledCloseToTop()
        idle()
        // Each request starts before the second-oldest shown message, m72 and then m23, so
        // consecutive pages overlap by one message.
        assertEquals(listOf(null, "m72", "m23"), requestedOffsets)
        val shown = messages.values().last()
        // The overlapping messages appear once and the list stays in ascending order.
        assertEquals((1..120).map { "m$it" }, shown.map { it.stanzaId })

        // The last page said there is no more, so the top of the history asks the server nothing.
        source.onScrolledCloseToTop()
        idle()
        // hasMore false on the page that reaches m1 means there is no fourth request.
        assertEquals(3, requestedOffsets.size)
        messages.dispose()
    }

    /**
     * Three passes, so that tasks posted while an earlier pass runs also get run.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
}
