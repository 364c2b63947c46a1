/*
 * Stores a new outgoing chat message and then starts background delivery. It first fetches any
 * chat state addons from GetNextMessageParametersUseCase on the io scheduler and merges them with
 * the caller's addons. It then creates the message through ChatRepository, saves the merged
 * addons, reports analytics and starts MessageSendingService, in that order. Analytics failures
 * are swallowed, but a failure to fetch parameters or create the message ends the chain before the
 * service is started. The result is delivered on the main thread.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.analytics.ChatAnalytics
import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.workers.sending.MessageSendingService
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.features.chat.xmpp.dto.ChatStateAddon
import ch.beekeeper.features.chat.xmpp.dto.MessageAddon
import ch.beekeeper.sdk.core.utils.Clock
import ch.beekeeper.sdk.core.utils.LinkUtils
import ch.beekeeper.sdk.core.utils.extensions.takeUnlessEmpty
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.utils.html.getHtmlTags
import ch.beekeeper.sdk.ui.viewmodels.usecases.CompletableParamsUseCase

import io.reactivex.Completable

import javax.inject.Inject

class SendMessageUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val trackingHelper: TrackingHelper,
    private val messageSendingServiceStarter: MessageSendingService.Starter,
    private val chatAnalytics: ChatAnalytics,
    private val schedulerProvider: SchedulerProvider,
    private val getNextMessageParametersUseCase: GetNextMessageParametersUseCase,
    private val clock: Clock,
) : CompletableParamsUseCase<SendMessageUseCase.Params>() {

    override fun buildUseCase(params: Params): Completable =
        getNextMessageParametersUseCase(GetNextMessageParametersUseCase.Params(params.chatId))
            .subscribeOn(schedulerProvider.io())
            .observeOn(schedulerProvider.computation())
            .flatMapCompletable { nextExtensions ->
                // Pending chat state addons are merged with the ones given for this message
                val chatStateAddons = if (nextExtensions.value != null && params.chatStateAddons != null) {
                    // When both lists exist, the fetched addons come first and the caller's are
                    // appended, so fetched [A] and given [B] become [A, B].
                    nextExtensions.value!! + params.chatStateAddons
                } else params.chatStateAddons ?: nextExtensions.value
                // The message timestamp comes from the injected Clock, so tests can fix the time.
                val messageCreation = chatRepository.createOutgoingMessage(
                    params.chatId,
                    params.body.takeUnlessEmpty(),
                    params.fileUploadId,
                    chatStateAddons,
                    params.messageAddons,
                    null,
                    clock.date(),
                )
                // The merged addons are written back only after message creation completes, and
                // only when there are any; otherwise the plain creation Completable is returned.
                chatStateAddons?.let {
                    messageCreation.andThen(chatRepository.updateChatStateAddons(params.chatId, it))
                } ?: messageCreation
            }
            .andThen(
                trackingHelper.getChatMeta(params.chatId)
                    .flatMapCompletable { chatMeta ->
                        trackingHelper.getFileUsageType(params.fileUploadId)
                            .flatMapCompletable { fileUsageTypeOptional ->
                                Completable.fromAction {
                                    // Tracking runs only after the message is stored, and the
                                    // onErrorComplete below means a failed meta lookup, file type
                                    // lookup or tracking call never fails the send.
                                    chatAnalytics.trackChatMessageSent(
                                        params.chatId is ChatId.GroupChatId,
                                        chatMeta.isMuted,
                                        chatMeta.isAdmin,
                                        params.body.length,
                                        fileUsageTypeOptional.value?.isFileAttachment == true,
                                        fileUsageTypeOptional.value?.isImage == true,
                                        fileUsageTypeOptional.value?.isVoiceRecording == true,
                                        LinkUtils.parseLinks(params.body).size,
                                        0,
                                        params.body.getHtmlTags(),
                                    )
                                }
                            }
                    }
                    .onErrorComplete()
            )
            .doOnComplete {
                // The sending service is started only once creation and tracking have finished, so
                // a failed creation never triggers a send attempt.
                messageSendingServiceStarter.startService()
            }
            .observeOn(schedulerProvider.mainThread())

    /**
     * Every field except chatId has a default, so a message can carry only an upload id with an
     * empty body, or only text.
     */
    data class Params(
        val chatId: ChatId,
        val body: String = "",
        val chatStateAddons: List<ChatStateAddon>? = null,
        val messageAddons: List<MessageAddon>? = null,
        val fileUploadId: String? = null,
    )
}
