/*
 * Fills the Class-to-Provider<ViewModel> map that UIModule hands to the view model factory.
 */
package ch.beekeeper.sdk.ui.dagger.modules

import androidx.lifecycle.ViewModel
import ch.beekeeper.sdk.ui.domains.information.viewmodels.InformationViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * The SDK screens' view models, keyed by class, for the UI view model factory.
 */
@Module
internal abstract class UIViewModelModule {

    /**
     * A screen whose view model has no entry like this one gets no creator from the map.
     */
    @Binds @IntoMap @ClassKey(InformationViewModel::class)
    abstract fun bindInformationViewModel(viewModel: InformationViewModel): ViewModel
}
