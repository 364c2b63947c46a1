/*
 * Keeps a map of app and device properties and hands it to Itly on creation. The setters fill the
 * map later, overwriting a key on each call.
 */
package ch.beekeeper.sdk.core.analytics

import java.util.TimeZone
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import ly.iterative.itly.Itly
import ly.iterative.itly.Properties

/**
 * Starts the tracking plan on the served SDK when created. The app and device info set here form
 * the SDK's context, which it adds to the properties of every event tracked afterwards.
 */
@Singleton
class Analytics @Inject constructor() {

    /**
     * A ConcurrentHashMap rejects null keys and values; the setters' non-null parameters keep
     * nulls out.
     */
    private val context = ConcurrentHashMap<String, Any>()

    init {
        Itly.load(Properties(context))
    }

    fun setAppInfo(
        packageName: String,
        version: String,
        isInstalledFromStore: Boolean,
        isSelfServiceApp: Boolean,
    ) {
        context["App Package"] = packageName
        context["App Version"] = version
        context["Installed From Store"] = isInstalledFromStore
        context["Self Service App"] = isSelfServiceApp
    }

    fun setDeviceInfo(language: String, timeZone: TimeZone) {
        context["Language"] = language
        // The zone is stored by its ID, such as "UTC", not as the TimeZone object.
        context["Time Zone"] = timeZone.id
    }
}
