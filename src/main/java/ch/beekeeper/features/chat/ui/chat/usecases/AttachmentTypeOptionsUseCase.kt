/*
 * Returns the attachment choices in a fixed order, worked out synchronously from the photo-upload
 * flag and the device's camera check.
 */
package ch.beekeeper.features.chat.ui.chat.usecases

import ch.beekeeper.features.chat.ui.chat.models.AttachmentType
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.ui.utils.device.DeviceUtils
import ch.beekeeper.sdk.ui.viewmodels.usecases.UseCase
import javax.inject.Inject

/**
 * What the attachment sheet offers: the camera where the device has one and photos may be
 * uploaded, the gallery where photos may be uploaded, files, and the formatting bar.
 */
class AttachmentTypeOptionsUseCase @Inject constructor(
    private val deviceUtils: DeviceUtils,
    private val featureFlags: FeatureFlags,
) : UseCase<List<AttachmentType>>() {

    override fun buildUseCase(): List<AttachmentType> {
        // Read once, so both photo entries use the same flag value.
        val photosAllowed = featureFlags.allowsPhotoUpload()
        // A failed takeIf gives null, which listOfNotNull drops. With photos off the list is File,
        // Format; with photos on and no camera it is ImageGallery, File, Format.
        return listOfNotNull(
            AttachmentType.Camera.takeIf { photosAllowed && deviceUtils.hasCamera() },
            AttachmentType.ImageGallery.takeIf { photosAllowed },
            AttachmentType.File,
            AttachmentType.Format,
        )
    }
}
