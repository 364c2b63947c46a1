/*
 * Hosts a single fragment, rebuilt from its class name and argument bundle. IntentBuilder builds
 * the fragment once only to read those two values. onCreate then instantiates a new fragment
 * through the fragment factory and adds it to the content view. onBackPressed lets a BaseFragment
 * consume a back press before the default handling runs.
 */
package ch.beekeeper.sdk.ui.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ch.beekeeper.sdk.ui.fragments.BaseFragment
import ch.beekeeper.sdk.ui.fragments.FragmentBuilder

/**
 * Shows the one fragment a [FragmentBuilder] builds, for screens that are a fragment alone. The
 * intent carries the fragment's class and arguments; back presses go to the fragment first.
 */
class FragmentHostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After a restart the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // The !! throws when the intent has no class extra, so the activity has to be started
            // with an intent from IntentBuilder.
            val fragment = supportFragmentManager.fragmentFactory
                .instantiate(classLoader, intent.getStringExtra(EXTRA_FRAGMENT_CLASS)!!)
            fragment.arguments = intent.getBundleExtra(EXTRA_FRAGMENT_ARGUMENTS)
            // commitNow adds the fragment synchronously, so it exists by the end of onCreate.
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? BaseFragment
        // A fragment that is not a BaseFragment, or one returning false, falls back to the default
        // back handling. With no back stack entries added, that finishes the activity.
        if (fragment?.handleBackPressed() != true) super.onBackPressed()
    }

    class IntentBuilder(fragmentBuilder: FragmentBuilder<*>) : ActivityIntentBuilder(FragmentHostActivity::class.java) {
        init {
            // The built fragment is discarded; only its class name and arguments travel in the
            // intent, so state the builder sets outside the arguments does not reach the hosted
            // fragment.
            val fragment = fragmentBuilder.build()
            extras.putString(EXTRA_FRAGMENT_CLASS, fragment.javaClass.name)
            extras.putBundle(EXTRA_FRAGMENT_ARGUMENTS, fragment.arguments)
        }
    }

    private companion object {
        const val EXTRA_FRAGMENT_CLASS = "ch.beekeeper.sdk.ui.activities.FragmentHostActivity.fragment_class"
        const val EXTRA_FRAGMENT_ARGUMENTS = "ch.beekeeper.sdk.ui.activities.FragmentHostActivity.fragment_arguments"
    }
}
