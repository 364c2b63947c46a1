package ch.beekeeper.sdk.ui.config

import android.content.Context
import androidx.core.content.ContextCompat
import ch.beekeeper.sdk.ui.R
import javax.inject.Inject

/** The app's theme colours that code applies to views. */
class BeekeeperColors @Inject constructor(context: Context) {

    /** Links, action buttons and other tappable accents. */
    val link: Int = ContextCompat.getColor(context, R.color.link)
}
