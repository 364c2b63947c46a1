/*
 * Shows handled errors to the user in whichever activity is resumed. At construction it registers
 * lifecycle callbacks on the Application to track that activity. handle() then logs the error,
 * drops offline errors when asked, picks the text and shows either an AlertDialog or a snackbar on
 * the activity's content view. Callers describe how the error is presented with a Builder.
 */
package ch.beekeeper.sdk.ui.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import ch.beekeeper.sdk.core.utils.extensions.logException
import ch.beekeeper.sdk.ui.R
import java.io.IOException
import javax.inject.Inject

/**
 * Tells the user about errors in the screen in front: as a snackbar, or as a dialog that can
 * offer a retry. Every handled error is logged.
 */
class ErrorHandler @Inject constructor(context: Context) {

    /**
     * This is set on resume. On pause it is cleared only when the paused activity is the tracked
     * one, so a late pause of an older activity keeps the newer one.
     */
    private var currentActivity: Activity? = null

    init {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(
            object : Application.ActivityLifecycleCallbacks {
                override fun onActivityResumed(activity: Activity) {
                    currentActivity = activity
                }

                override fun onActivityPaused(activity: Activity) {
                    if (currentActivity === activity) currentActivity = null
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
                override fun onActivityStarted(activity: Activity) = Unit
                override fun onActivityStopped(activity: Activity) = Unit
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
                override fun onActivityDestroyed(activity: Activity) = Unit
            },
        )
    }

    /**
     * Options left unset mean a snackbar, the generic text, no retry, and offline errors shown.
     */
    class Builder(val error: Throwable) {
        internal var message: CharSequence? = null
        @StringRes internal var messageRes: Int? = null
        internal var asDialog = false
        internal var ignoringOffline = false
        internal var retryAction: (() -> Unit)? = null

        fun message(@StringRes message: Int) = apply { messageRes = message }

        /**
         * When both a text and a resource are set, the text wins in handle().
         */
        fun message(message: String?) = apply { this.message = message }

        /** Shows a dialog instead of a snackbar. */
        fun dialog() = apply { asDialog = true }

        /** Says nothing when the error comes from a missing connection. */
        fun ignoreOffline() = apply { ignoringOffline = true }

        /** Offers a Retry button that runs [action]. */
        fun retry(action: () -> Unit) = apply { retryAction = action }
    }

    fun handle(error: Throwable) = handle(Builder(error))

    fun handle(builder: Builder) {
        // The error is logged before any filtering, so errors that are ignored or not shown still
        // reach the log.
        logException(builder.error)
        // Only IOException and its subclasses count as offline here.
        if (builder.ignoringOffline && builder.error is IOException) return
        // With no resumed activity, for example while the app is in the background, nothing is
        // shown.
        val activity = currentActivity ?: return
        val text = builder.message
            ?: builder.messageRes?.let(activity::getString)
            ?: activity.getString(R.string.error_generic)
        val retry = builder.retryAction
        if (builder.asDialog) {
            AlertDialog.Builder(activity)
                .setMessage(text)
                .apply {
                    if (retry != null) {
                        // Retry runs the action and Cancel just dismisses. Without a retry action,
                        // a single OK button is shown.
                        setPositiveButton(R.string.btn_retry) { _, _ -> retry() }
                        setNegativeButton(R.string.btn_cancel, null)
                    } else {
                        setPositiveButton(R.string.btn_ok, null)
                    }
                }
                .show()
        } else {
            SnackbarUtil.show(activity.findViewById(android.R.id.content), text)
        }
    }
}
