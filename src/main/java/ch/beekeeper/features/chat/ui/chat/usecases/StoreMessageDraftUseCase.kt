/*
 * Saves the chat composer text as a draft while the user types. onMessageChanged pushes each edit
 * into a shared PublishSubject, and the stream from buildUseCase filters repeated values, waits
 * for a pause, then stores or deletes the draft for the chat in Params. PublishSubject does not
 * replay, so edits sent before the stream is subscribed are lost.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.text.Spanned

import ch.beekeeper.features.chat.data.ChatRepository
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import ch.beekeeper.sdk.core.utils.extensions.debounce
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider
import ch.beekeeper.sdk.ui.utils.html.HtmlBuilder
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase

import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject

import javax.inject.Inject

import kotlin.Unit
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class StoreMessageDraftUseCase @Inject constructor(
    private val chatRepository: ChatRepository,
    private val schedulerProvider: SchedulerProvider,
) : ParamsUseCase<StoreMessageDraftUseCase.Params, Observable<Unit>>() {

    /**
     * Shared by every stream built from this instance, so each subscriber receives every edit.
     */
    private val messageSubject: PublishSubject<Spanned> = PublishSubject.create()

    override fun buildUseCase(params: Params): Observable<Unit> = messageSubject
        .subscribeOn(schedulerProvider.computation())
        .observeOn(schedulerProvider.computation())
        .distinctUntilChanged()
        .debounce(DEBOUNCE_TIMEOUT, schedulerProvider.computation())
        .flatMapSingle { messageBody ->
            if (messageBody.isBlank()) {
                // Blank includes whitespace-only text, so clearing the field to "  " removes the
                // draft instead of storing spaces.
                chatRepository.deleteMessageDraft(params.chatId)
            } else {
                // The styled text is converted through HtmlBuilder.escapeHtml before storage, so
                // the draft is kept as an HTML string.
                chatRepository.storeMessageDraft(
                    chatId = params.chatId,
                    messageBody = HtmlBuilder(messageBody).escapeHtml(),
                )
            }.toSingleDefault(Unit)
        }
        .observeOn(schedulerProvider.mainThread())

    fun onMessageChanged(messageBody: Spanned) {
        messageSubject.onNext(messageBody)
    }

    data class Params(
        val chatId: ChatId,
    )

    companion object {
        /**
         * Only the last edit followed by 300 ms of silence is saved: typing "h" then "hi" 100 ms
         * apart stores just "hi".
         */
        private val DEBOUNCE_TIMEOUT = 300.toDuration(DurationUnit.MILLISECONDS)
    }
}
