/*
 * Gives the screens that extend it their shared injected services and turns the events their view
 * models send into actions. handleEvent picks the action by event type, and a link or intent that
 * fails to launch falls back to a snackbar. finish adds an exit animation when a subclass sets
 * transitionOut.
 */
package ch.beekeeper.sdk.ui.activities

import android.app.Activity.RESULT_OK
import android.content.Context
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AnimRes
import ch.beekeeper.sdk.core.authentication.BeekeeperCredentials
import ch.beekeeper.sdk.core.config.BeekeeperConfig
import ch.beekeeper.sdk.core.database.RealmFactory
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.ui.utils.AppLockController
import ch.beekeeper.sdk.ui.utils.AuthenticationErrorManager
import ch.beekeeper.sdk.ui.utils.ErrorHandler
import ch.beekeeper.sdk.ui.utils.LogoutManager
import ch.beekeeper.sdk.ui.utils.SnackbarUtil
import javax.inject.Inject

/** The base of the app's screens: it carries out the events their view models send. */
abstract class BaseActivity : Activity() {

    @Inject
    lateinit var beekeeperConfig: BeekeeperConfig

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    lateinit var featureFlags: FeatureFlags

    @Inject
    lateinit var errorHandler: ErrorHandler

    @Inject
    lateinit var network: ConnectivityService

    @Inject
    lateinit var credentials: BeekeeperCredentials

    @Inject
    lateinit var realmFactory: RealmFactory

    @Inject
    lateinit var authenticationErrorManager: AuthenticationErrorManager

    @Inject
    lateinit var appLockController: AppLockController

    @Inject
    lateinit var logoutManager: LogoutManager

    /** The animation the screen leaves with when it finishes; none by default. */
    @AnimRes
    open val transitionOut: Int? = null

    /**
     * Subclasses can override it for their own events; events not listed here fall through with no
     * action.
     */
    open fun handleEvent(event: BaseActivityEvent) {
        when (event) {
            is BaseActivityEvent.HideSoftKeyboard -> hideSoftKeyboard()
            is BaseActivityEvent.HideWindow -> finish()
            is BaseActivityEvent.HandleLink ->
                if (!openUrl(this, event.url)) showSnackbar(noAppMessage(this, null))
            is BaseActivityEvent.ActionIntent -> {
                // The launch is passed as a lambda: with a request code the result comes back to
                // this activity, without one it is a plain start; false leads to the no-app
                // snackbar.
                val started = startIntent(event.intent) { intent ->
                    if (event.requestCode != null) startActivityForResult(intent, event.requestCode)
                    else startActivity(intent)
                }
                if (!started) showSnackbar(noAppMessage(this, event.errorMessage))
            }
            is BaseActivityEvent.FinishWithResult -> {
                // The result is set before finish so that it reaches the caller.
                setResult(RESULT_OK, event.data)
                finish()
            }
            is BaseActivityEvent.ShowSnackbar -> showSnackbar(event.text(this))
            is BaseActivityEvent.ShowError -> errorHandler.handle(
                ErrorHandler.Builder(event.error).apply { event.messageRes?.let { message(it) } },
            )
        }
    }

    /**
     * Attaches the snackbar to the window's content view, so any screen can show one without its
     * own layout.
     */
    open fun showSnackbar(message: CharSequence) {
        SnackbarUtil.show(findViewById(android.R.id.content), message)
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, when the pending transition applies: 0 leaves the enter
        // animation off and the screen exits with transitionOut.
        transitionOut?.let { overridePendingTransition(0, it) }
    }

    private fun hideSoftKeyboard() {
        // Without a focused view there is no window token to hide the keyboard from, so it
        // returns.
        val view = currentFocus ?: return
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
