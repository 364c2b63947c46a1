package ch.beekeeper.sdk.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import ch.beekeeper.sdk.core.analytics.Analytics
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import javax.inject.Inject

/** The base of the app's activities: it is injected by [inject] before it is created. */
abstract class Activity : AppCompatActivity() {

    @Inject
    lateinit var colors: BeekeeperColors

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    protected abstract fun inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        inject()
        super.onCreate(savedInstanceState)
    }
}
