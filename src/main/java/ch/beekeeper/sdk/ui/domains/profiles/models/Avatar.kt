/*
 * Describes what an avatar view shows; create chooses between a fixed drawable and the user's
 * picture.
 */
package ch.beekeeper.sdk.ui.domains.profiles.models

import androidx.annotation.DrawableRes

/** What an avatar shows: a fixed image, or a picture loaded from [Custom.url]. */
sealed class Avatar {

    /**
     * A drawable resource shown instead of any picture.
     */
    data class Placeholder(@DrawableRes val imageRes: Int) : Avatar()

    /** [grayedOut] shows the picture without colour, e.g. for a suspended user. */
    data class Custom(val url: String?, val grayedOut: Boolean = false) : Avatar()

    /**
     * In create, a given placeholder wins over both the URL and the suspended flag; grayedOut
     * applies only to Custom.
     */
    companion object {
        /** The placeholder [placeholderRes] when given, else the user's picture. */
        fun create(
            @DrawableRes placeholderRes: Int?,
            avatarUrl: String?,
            isSuspended: Boolean,
        ): Avatar =
            if (placeholderRes != null) Placeholder(placeholderRes)
            else Custom(avatarUrl, grayedOut = isSuspended)
    }
}
