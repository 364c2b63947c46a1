package ch.beekeeper.sdk.ui.utils.extensions

import ch.beekeeper.sdk.ui.fragments.BaseFragment
import io.reactivex.Completable

/**
 * Marks this as the blocking action of [fragment] while it runs: the loading overlay shows and
 * [BaseFragment.isBlockingActionInProgress] is true.
 */
fun Completable.bindBlocking(fragment: BaseFragment): Completable =
    doOnSubscribe { fragment.setBlockingActionRunning(true) }
        .doFinally { fragment.setBlockingActionRunning(false) }
