/*
 * invoke only forwards to buildUseCase, so subclasses implement buildUseCase and callers write
 * useCase(params).
 */
package ch.beekeeper.sdk.ui.viewmodels.usecases

/** A use case taking parameters [P]: [invoke] builds and returns its result [R]. */
abstract class ParamsUseCase<P, R> {

    protected abstract fun buildUseCase(params: P): R

    operator fun invoke(params: P): R = buildUseCase(params)
}
