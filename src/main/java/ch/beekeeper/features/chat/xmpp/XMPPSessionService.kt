/*
 * Keeps one XMPP chat session alive inside an Android service. On creation it loads the XMPP
 * config, builds a session, wires the session's streams into storage and use cases, and connects
 * on the io scheduler. A successful connect resets the backoff, starts chat sync and fetches the
 * red dot. A failed connect or an authentication error waits for network with backoff, then runs
 * the whole setup again. Two destroyers split lifetimes: destroyer holds work for the whole
 * service, while sessionDestroyer is cleared at the start of every session build so the old
 * connection and subscriptions go before new ones are wired.
 */
package ch.beekeeper.features.chat.xmpp

import android.content.Intent

import ch.beekeeper.features.chat.dagger.provideChatServiceSubcomponent
import ch.beekeeper.features.chat.dagger.scopes.ChatScope
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.extensions.toChatId
import ch.beekeeper.features.chat.usecases.messages.ProcessIncomingMessageUseCase
import ch.beekeeper.features.chat.usecases.messages.StoreMessagesUseCase
import ch.beekeeper.features.chat.utils.bottomnavigation.usecases.FetchRedDotUseCase
import ch.beekeeper.features.chat.workers.sending.MessageSendingService
import ch.beekeeper.features.chat.workers.sync.ChatSyncWorker
import ch.beekeeper.features.chat.xmpp.dto.ChatEvent
import ch.beekeeper.features.chat.xmpp.dto.JID
import ch.beekeeper.features.chat.xmpp.usecases.GetXMPPConfigUseCase
import ch.beekeeper.features.chat.xmpp.usecases.HandleChatEventUseCase
import ch.beekeeper.features.chat.xmpp.usecases.UpdateMessageMarkAsReadUseCase
import ch.beekeeper.features.chat.xmpp.usecases.UpdateRedDotUseCase
import ch.beekeeper.features.chat.xmpp.usecases.WaitForNetworkWithBackoffUseCase
import ch.beekeeper.sdk.core.domains.config.dbmodels.XMPPConfigRealmModel
import ch.beekeeper.sdk.core.domains.config.models.requiresSSL
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.services.BaseService
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.logDebug
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.core.utils.extensions.logInfo
import ch.beekeeper.sdk.core.utils.extensions.logWarn
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.core.utils.extensions.subscribeWithExceptionLogging
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.core.utils.services.Bindable
import ch.beekeeper.sdk.core.utils.services.ServiceBinder

import io.reactivex.Completable

import javax.inject.Inject

import org.jetbrains.anko.doAsync

@ChatScope
class XMPPSessionService : BaseService(), Bindable<XMPPSessionService> {

    @Inject
    lateinit var chatActions: ChatActions

    @Inject
    lateinit var chatEventUseCase: HandleChatEventUseCase

    @Inject
    lateinit var chatRepository: ChatRepository

    @Inject
    lateinit var chatSyncWorkerStarter: ChatSyncWorker.Starter

    @Inject
    lateinit var fetchRedDotUseCase: FetchRedDotUseCase

    @Inject
    lateinit var getXMPPConfigUseCase: GetXMPPConfigUseCase

    @Inject
    lateinit var messageSendingServiceStarter: MessageSendingService.Starter

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    lateinit var processIncomingMessageUseCase: ProcessIncomingMessageUseCase

    @Inject
    lateinit var schedulerProvider: SchedulerProvider

    @Inject
    lateinit var storeMessagesUseCase: StoreMessagesUseCase

    @Inject
    lateinit var updateMessageMarkAsReadUseCase: UpdateMessageMarkAsReadUseCase

    @Inject
    lateinit var updateRedDotUseCase: UpdateRedDotUseCase

    @Inject
    lateinit var waitForNetworkWithBackoffUseCase: WaitForNetworkWithBackoffUseCase

    @Inject
    lateinit var xmppConnectionMonitor: XMPPConnectionMonitor

    /**
     * Returned from onBind, so bound clients receive this service instance.
     */
    private val binder = ServiceBinder(this)

    private val destroyer = Destroyer()

    // Owns everything tied to the current XMPP session; destroyed before a new session is created
    private val sessionDestroyer = destroyer.own(Destroyer())

    /**
     * Lazy, because schedulerProvider is a lateinit field that is only set by injection. All
     * session streams observe on this one worker, so each stream's updates are handled one at a
     * time, in order, and across reconnects.
     */
    private val singleScheduler by lazy { schedulerProvider.createSingleThreadWorker(destroyer) }

    override fun inject() {
        applicationContext.provideChatServiceSubcomponent().inject(this)
    }

    override fun onCreate() {
        super.onCreate()
        logDebug("Starting XMPPSessionService")
        // The first attempt passes no previous config.
        setupAndConnectXMPPSession()
    }

    override fun onBind(intent: Intent) = binder

    /**
     * Runs config, then session build, then connect. previousXMPPConfig is null on the first start
     * and after connect failures; only the authentication error path passes the config that
     * failed. The subscription is owned by destroyer, not sessionDestroyer, because building a
     * session destroys sessionDestroyer's contents.
     */
    private fun setupAndConnectXMPPSession(previousXMPPConfig: XMPPConfigRealmModel? = null) {
        getXMPPConfigUseCase(GetXMPPConfigUseCase.Params(previousXMPPConfig))
            .map { xmppConfig -> createXMPPSession(xmppConfig) }
            .flatMapCompletable { xmppSession -> connect(xmppSession) }
            .subscribe({
                // Resets the backoff so the next failure starts again from the first attempt.
                waitForNetworkWithBackoffUseCase.resetAttempts()
                chatSyncWorkerStarter.start()
                fetchRedDot()
            }, { exception ->
                logException(exception)
                logDebug("Failed to connect to XMPP channel, will retry")
                // No config is passed, so the retry fetches config as on a first start.
                recreateAndReconnectWithBackoff()
            })
            .ownedBy(destroyer)
    }

    /**
     * Wraps the blocking connect call on the io scheduler; anything it throws becomes onError and
     * leads to the retry path in setupAndConnectXMPPSession.
     */
    private fun connect(xmppSession: XMPPSession) =
        Completable
            .fromRunnable { xmppSession.connect() }
            .subscribeOn(schedulerProvider.io())

    private fun createXMPPSession(xmppConfig: XMPPConfigRealmModel): XMPPSession {
        // Tears down the previous session before anything new is owned: its subscriptions, its
        // chatActions link and its disconnect.
        sessionDestroyer.destroy()

        val xmppSession = XMPPSession(
            xmppConfig.host,
            xmppConfig.port,
            xmppConfig.xmppDomain,
            xmppConfig.username,
            xmppConfig.secret,
            preferences.tenantConfig.requiresSSL
        )

        // Forwards every state change to the monitor, and starts the message sending service each
        // time the session reports connected.
        xmppSession.connectionListener = { connected, error ->
            xmppConnectionMonitor.updateSessionState(connected, error)
            if (connected) {
                messageSendingServiceStarter.startService()
            }
        }

        // Passes the failing config along, so the config use case receives it as the previous
        // config on the retry.
        xmppSession.authenticationErrorListener = {
            logWarn("Failed to connect to XMPP server due to invalid credentials, restarting")
            recreateAndReconnectWithBackoff(xmppConfig)
        }

        // Turns JIDs into chat ids for the inbox updates below, and is also handed to chatActions.
        val xmppJidTranslator = JIDTranslator(xmppConfig.jidPattern, xmppConfig.mucLightJidPattern)

        val chatManager = sessionDestroyer.own(
            ChatManagerImpl(
                schedulerProvider,
                xmppSession
            )
        )

        // The user's own JID is built from the config's username and XMPP domain.
        chatActions.connect(chatManager, JID(xmppConfig.username, xmppConfig.xmppDomain), xmppJidTranslator)
        // Registered on sessionDestroyer, so the next session build or the service's destruction
        // disconnects chatActions.
        sessionDestroyer.own { chatActions.disconnect() }

        // Each message is first stored as a new message and then processed. toSingleDefault turns
        // the Completable into a Single of the message so concatMapSingle waits for one message
        // before starting the next. An error from either step ends this subscription after
        // logging.
        chatManager.incomingMessages
            .observeOn(singleScheduler)
            .concatMapSingle { message ->
                storeMessagesUseCase(StoreMessagesUseCase.Params(listOf(message), areNewMessages = true))
                    .andThen(processIncomingMessageUseCase(ProcessIncomingMessageUseCase.Params(message)))
                    .toSingleDefault(message)
            }
            .subscribe(
                { logDebug("Incoming message processed") },
                { logException(it) }
            )
            .ownedBy(sessionDestroyer)

        // Applies archive, mute and read state to the inbox item whose chat id comes from the
        // update's JID via the session's translator.
        chatManager.inboxItemUpdates
            .observeOn(singleScheduler)
            .concatMapSingle { update ->
                chatRepository.updateInboxItem(
                    chatId = update.jid.toChatId(jidTranslator = xmppJidTranslator),
                    archive = update.archive,
                    mutedUntil = update.mute,
                    read = update.read,
                ).toSingleDefault(update)
            }
            .subscribe(
                { logDebug("Incoming inbox update processed") },
                { logException(it) }
            )
            .ownedBy(sessionDestroyer)

        // Receipt state is matched to a stored message by its stanzaId.
        chatManager.messageReceiptStateUpdates
            .observeOn(singleScheduler)
            .concatMapSingle { update ->
                chatRepository.updateMessageReceiptState(
                    stanzaId = update.stanzaId,
                    messageReceiptState = update.state,
                ).toSingleDefault(update)
            }
            .subscribe(
                { logDebug("Message receipt state update processed") },
                { logException(it) }
            )
            .ownedBy(sessionDestroyer)

        // Read markers are handled serially in the same way, by stanzaId.
        processMarkAsReadUpdates(chatManager)

        chatActions
            .events
            .observeOn(singleScheduler)
            .subscribe { chatEvent -> handleChatEvent(chatEvent) }
            .ownedBy(sessionDestroyer)

        // Disconnect runs through doAsync, so destroying the session, including from onDestroy,
        // does not wait for the network.
        sessionDestroyer.own { doAsync { xmppSession.disconnect() } }

        return xmppSession
    }

    private fun fetchRedDot() {
        fetchRedDotUseCase()
            .subscribeWithExceptionLogging()
            .ownedBy(destroyer)
    }

    /**
     * Owned by destroyer, so an event already being handled is not cancelled when sessionDestroyer
     * is cleared for a reconnect.
     */
    private fun handleChatEvent(chatEvent: ChatEvent) {
        chatEventUseCase(chatEvent).subscribe()
            .ownedBy(destroyer)
    }

    private fun processMarkAsReadUpdates(chatManager: ChatManager) {
        chatManager
            .messageMarkedAsReadUpdates
            .observeOn(singleScheduler)
            .concatMapCompletable { update ->
                updateMessageMarkAsReadUseCase(UpdateMessageMarkAsReadUseCase.Params(update.stanzaId))
            }
            .subscribeWithExceptionLogging()
            .ownedBy(sessionDestroyer)
    }

    /**
     * When the network wait signals, setup runs again with the given config, which is null unless
     * an authentication error supplied it.
     */
    private fun recreateAndReconnectWithBackoff(previousXMPPConfig: XMPPConfigRealmModel? = null) {
        waitForNetworkWithBackoffUseCase()
            .subscribe { setupAndConnectXMPPSession(previousXMPPConfig) }
            .ownedBy(destroyer)
    }

    override fun onDestroy() {
        super.onDestroy()
        logInfo("Stopping XMPPSessionService")
        // sessionDestroyer is owned by destroyer, so this also disconnects the current session and
        // chatActions and stops any pending backoff retry.
        destroyer.destroy()
    }

}
