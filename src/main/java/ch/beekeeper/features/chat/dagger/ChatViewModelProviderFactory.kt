/*
 * Returns the view model made by the provider registered for the requested class, with a subtype
 * fallback.
 */
package ch.beekeeper.features.chat.dagger

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.beekeeper.features.chat.dagger.scopes.ChatScope
import javax.inject.Inject
import javax.inject.Provider

/**
 * Builds the chat feature's view models from the graph's view model map.
 */
@ChatScope
class ChatViewModelProviderFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Exact key first; otherwise the first entry whose key is a subtype of the request, so
        // asking for ViewModel itself takes the first entry in the map's iteration order; no match
        // throws IllegalArgumentException.
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("Unknown view model class $modelClass")
        return creator.get() as T
    }
}
