/*
 * Reached through UIComponent.getUIServiceSubcomponent(); fills FileUploadService's members from
 * the parent graph's bindings.
 */
package ch.beekeeper.sdk.ui.dagger.components.subcomponents

import ch.beekeeper.sdk.ui.services.upload.FileUploadService
import dagger.Subcomponent

/**
 * Injects the SDK's background services.
 */
@Subcomponent
interface UIServiceSubcomponent {

    fun inject(service: FileUploadService)
}
