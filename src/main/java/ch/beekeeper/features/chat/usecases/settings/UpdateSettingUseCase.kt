package ch.beekeeper.features.chat.usecases.settings

import ch.beekeeper.features.chat.data.repositories.ChatSettingsRepository
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import javax.inject.Inject

/**
 * Stores one chat setting at once.
 */
class UpdateSettingUseCase @Inject constructor(
    private val chatSettingsRepository: ChatSettingsRepository,
) : ParamsUseCase<UpdateSettingUseCase.Params, Unit>() {

    override fun buildUseCase(params: Params) {
        when (val updateType = params.updateType) {
            is Params.UpdateType.RtfComposer -> chatSettingsRepository.isRtfComposerVisible = updateType.show
        }
    }

    data class Params(val updateType: UpdateType) {

        sealed class UpdateType {
            data class RtfComposer(val show: Boolean) : UpdateType()
        }
    }
}
