/*
 * Exercises the core Rx helpers on small in-memory sources: the error-resuming operators,
 * Single-to-Optional conversion, Destroyer-owned resources and destroyableLazy, an observable that
 * keeps its latest value, the change-or-revert helper, and the Paginator base class. Each test
 * builds its sources from Completable, Single, Maybe or subjects and drives them synchronously
 * through test observers, so results can be checked right after the calls. Mutable lists record
 * side effects such as cleanup steps, released resources or requested offsets, and their order is
 * asserted.
 */
package ch.beekeeper.sdk.core.utils

import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.destroyer.destroyableLazy
import ch.beekeeper.sdk.core.utils.extensions.observableWithDestroyer
import ch.beekeeper.sdk.core.utils.extensions.onErrorResumeNextAndRethrowError
import ch.beekeeper.sdk.core.utils.extensions.onSpecificErrorResumeNext
import ch.beekeeper.sdk.core.utils.extensions.toObservableWithValue
import ch.beekeeper.sdk.core.utils.extensions.toOptional
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.subjects.CompletableSubject
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.SingleSubject
import java.io.IOException
import java.io.FileNotFoundException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CoreRxFoundationsTest {

    @Test
    fun errorHelpersResumeOnlyMatchingErrorsAndRethrowAfterCleanup() {
        // The same exception instance is reused, so assertError checks that exactly this error is
        // rethrown after cleanup.
        val original = IllegalStateException("original")
        val steps = mutableListOf<String>()
        Completable.error(original)
            .onErrorResumeNextAndRethrowError { Completable.fromAction { steps += "cleanup" } }
            .test().assertError(original)
        // The cleanup Completable runs before the original error is re-emitted; an empty list
        // would mean it was skipped.
        assertEquals(listOf("cleanup"), steps)

        val cleanupError = IOException("cleanup failed")
        // When the cleanup itself fails, its error replaces the original one, so the subscriber
        // sees the cleanup failure.
        Completable.error(original)
            .onErrorResumeNextAndRethrowError { Completable.error(cleanupError) }
            .test().assertError(cleanupError)

        // A subclass matches; anything else passes through unchanged.
        Single.error<Int>(FileNotFoundException())
            .onSpecificErrorResumeNext(IOException::class.java) { Single.just(1) }
            .test().assertValue(1)
        Completable.error(original)
            .onSpecificErrorResumeNext(IOException::class.java) { Completable.complete() }
            .test().assertError(original)
        // A matching Maybe can resume with empty, which turns the failure into plain completion.
        Maybe.error<Int>(original)
            .onSpecificErrorResumeNext(IllegalStateException::class.java) { Maybe.empty() }
            .test().assertComplete()

        // toOptional turns any error into an empty Optional instead of failing, and wraps a
        // success value.
        Single.error<String>(original).toOptional().test().assertValue(Optional.empty())
        Single.just("a").toOptional().test().assertValue(Optional("a"))
    }

    @Test
    fun disposingObservableWithDestroyerReleasesWhatItOwnsAndDestroyerIsReusable() {
        val released = mutableListOf<String>()
        // observableWithDestroyer hands the block the emitter together with a Destroyer, and what
        // that destroyer owns is released when the subscription is disposed.
        val observer = observableWithDestroyer<Int> { emitter, destroyer ->
            destroyer.own { released += "source" }
            emitter.onNext(1)
        }.test()
        observer.assertValue(1)
        observer.dispose()
        assertEquals(listOf("source"), released)

        val destroyer = Destroyer()
        var created = 0
        // The lazy value is recomputed after its destroyer runs: created is 1 on the first read
        // and 2 on the read after destroy.
        val lazyValue = destroyableLazy(destroyer) { ++created }
        assertEquals(1, lazyValue.value)
        destroyer.own { released += "first" }
        destroyer.destroy()
        // Items owned after destroy() are kept for the next destroy(), each destroyed once.
        destroyer.own { released += "second" }
        destroyer.destroy()
        // "first" appears once although destroy ran twice, so an item is dropped once it is
        // destroyed.
        assertEquals(listOf("source", "first", "second"), released)
        assertEquals(2, lazyValue.value)
    }

    @Test
    fun observableWithValueKeepsLatestItemForLateObservers() {
        val source = PublishSubject.create<String>()
        val shared = source.toObservableWithValue()
        // This observer subscribes before any item is emitted, so it sees both items, while the
        // later one gets only the kept latest item.
        val first = shared.test()
        source.onNext("a")
        source.onNext("b")
        assertEquals("b", shared.value)
        shared.test().assertValue("b")
        first.assertValues("a", "b")
    }

    @Test
    fun optimisticChangesAreRevertedWhenTheServerCallFails() {
        val stored = mutableMapOf("chat" to false)
        // Both the change and the revert write through this function, so the map always shows the
        // latest applied values.
        val apply = { values: Map<String, Boolean> -> Completable.fromAction { stored.putAll(values) } }
        val call = CompletableSubject.create()
        // The backup is read from the map, and the new values are applied as soon as the result is
        // subscribed, before the call finishes.
        val observer = RepositoryUtil.changeStateImmediatelyOrRevert(
            operationToPerform = call,
            newValues = { old -> old.mapValues { true } },
            valuesBackup = { stored.toMap() },
            applyValues = apply,
        ).test()
        // True here shows the change was applied while the server call is still pending.
        assertEquals(true, stored["chat"])
        val failure = IOException("offline")
        // Failing the call writes the backup (false) back and forwards the same error to the
        // subscriber.
        call.onError(failure)
        observer.assertError(failure)
        assertEquals(false, stored["chat"])

        var role: String? = "member"
        // The single-state overload works the same way on a nullable value; with a completing call
        // the new state stays.
        RepositoryUtil.changeStateImmediatelyOrRevert(
            changeCall = Completable.complete(),
            newState = { "admin" },
            oldState = { role },
            applyState = { state -> Completable.fromAction { role = state } },
        ).test().assertComplete()
        assertEquals("admin", role)
    }

    @Test
    fun paginatorStartsAtFirstPageThenNextOffsetAndStopsAtTheEnd() {
        val requested = mutableListOf<Int?>()
        val firstPage = SingleSubject.create<List<Int>>()
        val laterPages = ArrayDeque(listOf(listOf(3), listOf(4)))
        val paginator = object : Paginator<Int, List<Int>>() {
            override fun fetchData(offset: Int?): Single<List<Int>> {
                requested += offset
                // Only the first request gets the controllable subject, so the test can keep the
                // first fetch running; later requests take [3] and then [4].
                return if (requested.size == 1) firstPage else Single.just(laterPages.removeFirst())
            }
            override fun onResult(offset: Int?, result: List<Int>) = Completable.complete()
            override fun nextOffset() = Maybe.just(2)
            // A page of fewer than two items marks the end: [1, 2] keeps paging, [3] stops it.
            override fun hasMore(result: List<Int>) = result.size >= 2
        }

        // fetchMore returns null instead of a Completable when no fetch may start; the first fetch
        // asks for the null offset.
        val running = paginator.fetchMore()!!.test()
        // No second fetch while one is running.
        assertNull(paginator.fetchMore())
        firstPage.onSuccess(listOf(1, 2))
        running.assertComplete()
        // This fetch asks nextOffset for its offset (2) and gets [3], which is short and so sets
        // the end.
        paginator.fetchMore()!!.test().assertComplete()
        assertEquals(listOf(null, 2), requested)
        // A short page ends paging until the end is reset.
        assertNull(paginator.fetchMore())
        paginator.resetEndReached()
        // Resetting only clears the end flag; the offset asked for is still 2, and the page served
        // is [4].
        paginator.fetchMore()!!.test().assertComplete()
        assertEquals(listOf(null, 2, 2), requested)
    }
}
