/*
 * A UseCase whose invoke takes no parameters and returns a Completable.
 */
package ch.beekeeper.sdk.ui.viewmodels.usecases

import io.reactivex.Completable

abstract class CompletableUseCase : UseCase<Completable>()
