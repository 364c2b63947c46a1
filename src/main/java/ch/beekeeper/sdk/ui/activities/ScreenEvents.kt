/*
 * Helpers that screens use to act on their events: the text of a snackbar, opening a link and
 * starting an intent. openUrl first looks for an in-app target and otherwise falls back to a plain
 * VIEW intent. Both paths go through startIntent, whose false result a caller can pair with
 * noAppMessage.
 */
package ch.beekeeper.sdk.ui.activities

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import ch.beekeeper.sdk.core.utils.UrlRepository
import ch.beekeeper.sdk.ui.domains.profiles.ProfileActivity
import java.net.URLDecoder
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.utils.extensions.provideUIComponent
import ch.beekeeper.sdk.ui.utils.localization.Localizable

/** The text of a snackbar event. */
internal fun BaseActivityEvent.ShowSnackbar.text(context: Context): CharSequence =
    message?.localize(context) ?: messageRes?.let(context::getString).orEmpty()

/** Opens [url]: the app's own screen for its own links, else the app that handles it; false when there is none. */
internal fun openUrl(context: Context, url: String, start: (Intent) -> Unit = context::startActivity): Boolean =
    startIntent(ownScreenIntent(context, url) ?: Intent(Intent.ACTION_VIEW, Uri.parse(url)), start)

/** The intent of the SDK screen a link of the app's own points to, else of the feature that registered its host, if any. */
private fun ownScreenIntent(context: Context, url: String): Intent? {
    // The profile URL built with an empty id serves as the prefix that every profile link starts
    // with.
    val profilePrefix = UrlRepository.profileUrl("")
    return when {
        // The length check keeps the bare prefix, with no id after it, out of this branch. The
        // rest after the prefix is URL-decoded as UTF-8, so %20 becomes a space.
        url.startsWith(profilePrefix) && url.length > profilePrefix.length ->
            ProfileActivity.IntentBuilder(URLDecoder.decode(url.removePrefix(profilePrefix), "UTF-8")).build(context)
        // Only an exact match opens the invite screen; any other form of the link goes to the
        // router.
        url == UrlRepository.inviteUserUrl() -> InviteUserActivity.IntentBuilder().build(context)
        else -> provideUIComponent(context).beekeeperRouter().route(context, Uri.parse(url))
    }
}

/** Starts [intent]; false when no app handles it. */
internal fun startIntent(intent: Intent, start: (Intent) -> Unit): Boolean =
    try {
        // Only ActivityNotFoundException is caught and turned into false; any other exception from
        // start propagates to the caller.
        start(intent)
        true
    } catch (e: ActivityNotFoundException) {
        false
    }

/** The message shown when an intent finds no app. */
internal fun noAppMessage(context: Context, errorMessage: Localizable?): CharSequence =
    errorMessage?.localize(context) ?: context.getString(R.string.error_no_application_for_link)
