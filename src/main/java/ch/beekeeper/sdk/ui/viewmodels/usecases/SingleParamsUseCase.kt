/*
 * A ParamsUseCase whose invoke returns a Single of R built from its parameters.
 */
package ch.beekeeper.sdk.ui.viewmodels.usecases

import io.reactivex.Single

abstract class SingleParamsUseCase<P, R> : ParamsUseCase<P, Single<R>>()
