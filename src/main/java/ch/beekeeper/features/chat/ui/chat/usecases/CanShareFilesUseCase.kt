/*
 * Answers synchronously from two feature flags and an image count over the shared Uris.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import android.net.Uri
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.file.FileUtils
import ch.beekeeper.sdk.ui.viewmodels.usecases.ParamsUseCase
import javax.inject.Inject

/**
 * Whether files another app shares may go into a chat: sharing must be on, and images need photo
 * uploads to be allowed.
 */
class CanShareFilesUseCase @Inject constructor(
    private val fileUtils: FileUtils,
    private val featureFlags: FeatureFlags,
) : ParamsUseCase<CanShareFilesUseCase.Params, Boolean>() {

    override fun buildUseCase(params: Params): Boolean {
        // Checked first, so file types are not counted when sharing is off.
        if (!featureFlags.canShareContent()) return false
        // Two PDFs pass with photo uploads off, but an image plus a PDF needs allowsPhotoUpload.
        return fileUtils.getFilesCountByType(params.files).images == 0 || featureFlags.allowsPhotoUpload()
    }

    data class Params(val files: List<Uri>)
}
