/*
 * Both overloads run the same sequence: capture the current state, store the new one, then run the
 * server call. On any error they store the captured state again and rethrow.
 */
package ch.beekeeper.sdk.core.utils

import io.reactivex.Completable

/**
 * Optimistic updates: the new state is stored before the server call and the old one is put back
 * if the call fails. The call's error is still reported.
 */
object RepositoryUtil {

    /**
     * @param newValues the values to show, given the current ones from [valuesBackup]
     * @param applyValues stores values locally
     */
    fun <K, V> changeStateImmediatelyOrRevert(
        operationToPerform: Completable,
        newValues: (Map<K, V>) -> Map<K, V>,
        valuesBackup: () -> Map<K, V>,
        applyValues: (Map<K, V>) -> Completable,
    ): Completable = Completable.defer {
        // defer reads the backup when the Completable is subscribed, not when it is built.
        val backup = valuesBackup()
        // A failing local store also triggers the restore, because onErrorResumeNext covers the
        // whole chain.
        applyValues(newValues(backup))
            .andThen(operationToPerform)
            .onErrorResumeNext { error -> applyValues(backup).andThen(Completable.error(error)) }
    }

    /**
     * @param applyState stores a state locally: first the new one, then the old one if [changeCall] fails
     */
    fun <S> changeStateImmediatelyOrRevert(
        changeCall: Completable,
        newState: () -> S,
        oldState: () -> S,
        applyState: (S) -> Completable,
    ): Completable = Completable.defer {
        // The old state is captured before the new one is applied, so the revert puts it back.
        val previous = oldState()
        applyState(newState())
            .andThen(changeCall)
            .onErrorResumeNext { error -> applyState(previous).andThen(Completable.error(error)) }
    }
}
