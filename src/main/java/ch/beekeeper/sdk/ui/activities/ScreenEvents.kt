package ch.beekeeper.sdk.ui.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.localization.Localizable

/** The text of a snackbar event. */
internal fun BaseActivityEvent.ShowSnackbar.text(context: Context): CharSequence =
    message?.localize(context) ?: messageRes?.let(context::getString).orEmpty()

/** Opens [url] with the app that handles it; false when there is none. */
internal fun openUrl(context: Context, url: String, start: (Intent) -> Unit = context::startActivity): Boolean =
    startIntent(Intent(Intent.ACTION_VIEW, Uri.parse(url)), start)

/** Starts [intent]; false when no app handles it. */
internal fun startIntent(intent: Intent, start: (Intent) -> Unit): Boolean =
    try {
        start(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

/** The message shown when an intent finds no app. */
internal fun noAppMessage(context: Context, errorMessage: Localizable?): CharSequence =
    errorMessage?.localize(context) ?: context.getString(R.string.error_no_application_for_link)
