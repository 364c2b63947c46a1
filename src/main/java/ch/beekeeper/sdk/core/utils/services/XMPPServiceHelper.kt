/*
 * Passes an activity and its lifecycle to bindFunction, which must be assigned before bindService
 * is called or the lateinit access throws.
 */
package ch.beekeeper.sdk.core.utils.services

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.lifecycle.Lifecycle

object XMPPServiceHelper {

    lateinit var bindFunction: ((context: Context, lifecycle: Lifecycle) -> Unit)

    fun bindService(activity: ComponentActivity) {
        bindFunction(activity, activity.lifecycle)
    }
}
