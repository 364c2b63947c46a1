package ch.beekeeper.sdk.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Makes view models from the providers of the graph, by class; a class it has no provider for is
 * made with its no-argument constructor.
 */
class ViewModelProviderFactory(
    private val providers: Map<Class<out ViewModel>, Provider<out ViewModel>>,
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = providers[modelClass] ?: return ViewModelProvider.NewInstanceFactory().create(modelClass)
        return modelClass.cast(provider.get())!!
    }
}
