package ch.beekeeper.sdk.ui.customviews.viewconfig

import androidx.annotation.DrawableRes
import ch.beekeeper.sdk.ui.utils.localization.Localizable

/** What a full-screen illustration shows: an image, a title, a message and an optional button. */
data class IllustrationConfig(
    @DrawableRes val imageRes: Int,
    val title: Localizable,
    val message: Localizable,
    val buttonText: Localizable? = null,
)
