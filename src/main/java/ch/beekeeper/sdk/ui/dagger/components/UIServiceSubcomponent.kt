package ch.beekeeper.sdk.ui.dagger.components

import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import dagger.Subcomponent

/** Injects the SDK UI's services from the UI graph. */
@Subcomponent
interface UIServiceSubcomponent {

    fun inject(fileUploadService: FileUploadService)
}
