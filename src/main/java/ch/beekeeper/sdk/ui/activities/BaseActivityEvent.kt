/*
 * Declares the one-off screen events as nested subtypes of one open base. Events that carry
 * nothing are singletons, and the others are data classes holding a link, intent, message or
 * error, so two events with equal values compare equal.
 */
package ch.beekeeper.sdk.ui.activities

import android.content.Intent
import androidx.annotation.StringRes
import ch.beekeeper.sdk.ui.utils.localization.Localizable

/**
 * One-off events a view model sends to its screen. Screens add their own subclasses and pass
 * the ones they do not know on to the base handling.
 */
open class BaseActivityEvent {

    /**
     * Carries no data, so one shared instance serves every send.
     */
    object HideSoftKeyboard : BaseActivityEvent()

    /** Closes the screen. */
    object HideWindow : BaseActivityEvent()

    /** Opens [url] in the app's router or a browser. */
    data class HandleLink(val url: String) : BaseActivityEvent()

    /** Starts [intent], for a result when [requestCode] is set; shows [errorMessage] if nothing handles it. */
    data class ActionIntent(
        val intent: Intent,
        val requestCode: Int? = null,
        val errorMessage: Localizable? = null,
    ) : BaseActivityEvent()

    /** Closes the screen with RESULT_OK and [data]. */
    data class FinishWithResult(val data: Intent) : BaseActivityEvent()

    /**
     * Holds either a localizable text or a string resource. Each secondary constructor sets one
     * and leaves the other null, while the primary one allows both or neither. When both are set,
     * the text extension in ScreenEvents uses message; when neither is set, that extension yields
     * an empty string.
     */
    data class ShowSnackbar(val message: Localizable?, @StringRes val messageRes: Int?) : BaseActivityEvent() {
        constructor(message: Localizable) : this(message, null)
        constructor(@StringRes messageRes: Int) : this(null, messageRes)
    }

    /** Reports [error] through the error handler, with [messageRes] as its text when set. */
    data class ShowError(val error: Throwable, @StringRes val messageRes: Int? = null) : BaseActivityEvent()
}
