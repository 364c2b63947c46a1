package ch.beekeeper.sdk.ui.utils.extensions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.beekeeper.sdk.ui.activities.Activity

/** The activity's view model of type [T], made by the injected factory on first use. */
inline fun <reified T : ViewModel> Activity.bindInjectableViewModel(): Lazy<T> =
    lazy { ViewModelProvider(this, viewModelFactory).get(T::class.java) }
