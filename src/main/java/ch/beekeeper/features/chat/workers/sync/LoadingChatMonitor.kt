/*
 * Tracks, per chat, whether a load toward the top or the bottom is in flight. The transformers
 * wrap a load so that its chat is marked in that direction's map on subscribe and cleared in
 * doFinally, and each change pushes a signal. getChatLoadingState rebuilds a chat's state from
 * both maps on every signal.
 */
package ch.beekeeper.features.chat.workers.sync

import ch.beekeeper.features.chat.dagger.scopes.ChatScope
import ch.beekeeper.features.chat.xmpp.dto.ChatId
import io.reactivex.CompletableTransformer
import io.reactivex.Observable
import io.reactivex.SingleTransformer
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject

@ChatScope
class LoadingChatMonitor @Inject constructor() {

    enum class LoadingDirection {
        TOP,
        BOTTOM
    }

    data class LoadingState(val loadingTop: Boolean, val loadingBottom: Boolean)

    /**
     * Concurrent maps with Unit values act as sets of chat ids.
     */
    private val loadingTop = ConcurrentHashMap<ChatId, Unit>()
    private val loadingBottom = ConcurrentHashMap<ChatId, Unit>()

    /**
     * Starting with a default lets a new observer get the current state at once.
     */
    private val onChangedSubject: BehaviorSubject<Unit> = BehaviorSubject.createDefault(Unit)

    fun loadingTransformer(chatId: ChatId, loadingDirection: LoadingDirection = LoadingDirection.BOTTOM): CompletableTransformer =
            CompletableTransformer {
                it.doOnSubscribe {
                    getMap(loadingDirection)[chatId] = Unit
                    onChange()
                }.doFinally {
                    // doFinally runs on completion, error or disposal, so the flag is cleared
                    // however the load ends.
                    getMap(loadingDirection).remove(chatId)
                    onChange()
                }
            }

    /**
     * Works like loadingTransformer but for a Single, passing its value through unchanged.
     */
    fun <T> singleLoadingTransformer(chatId: ChatId, loadingDirection: LoadingDirection = LoadingDirection.BOTTOM): SingleTransformer<T, T> =
            SingleTransformer {
                it.doOnSubscribe {
                    getMap(loadingDirection)[chatId] = Unit
                    onChange()
                }.doFinally {
                    getMap(loadingDirection).remove(chatId)
                    onChange()
                }
            }

    private fun getMap(loadingDirection: LoadingDirection): MutableMap<ChatId, Unit> =
        when (loadingDirection) {
            LoadingDirection.TOP -> loadingTop
            LoadingDirection.BOTTOM -> loadingBottom
        }

    private fun onChange() {
        onChangedSubject.onNext(Unit)
    }

    /**
     * With only a TOP load running, every signal maps to LoadingState(true, false). Signals caused
     * by other chats repeat that value, and distinctUntilChanged drops the repeats.
     */
    fun getChatLoadingState(chatId: ChatId): Observable<LoadingState> = onChangedSubject.map {
        LoadingState(
            loadingTop = loadingTop.containsKey(chatId),
            loadingBottom = loadingBottom.containsKey(chatId)
        )
    }.distinctUntilChanged()
}
