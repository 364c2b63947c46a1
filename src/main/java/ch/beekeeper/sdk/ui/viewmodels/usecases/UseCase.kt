/*
 * invoke forwards to buildUseCase, so callers write useCase() and buildUseCase runs again on every
 * call.
 */
package ch.beekeeper.sdk.ui.viewmodels.usecases

/** A use case without parameters: [invoke] builds and returns its result (usually an Rx source). */
abstract class UseCase<R> {

    protected abstract fun buildUseCase(): R

    operator fun invoke(): R = buildUseCase()
}
