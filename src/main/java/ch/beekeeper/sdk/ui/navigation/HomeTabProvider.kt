/*
 * Features call register and the home screen reads tabs; both lock this object, and tabs returns a
 * copy that later registrations leave unchanged.
 */
package ch.beekeeper.sdk.ui.navigation

import androidx.fragment.app.Fragment
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The home screen's tabs, in the order the features register them at start.
 */
@Singleton
class HomeTabProvider @Inject constructor() {

    /**
     * A LinkedHashMap keeps first insertion order even when an id is replaced, so a tab registered
     * again keeps its earlier position.
     */
    private val registeredTabs = LinkedHashMap<String, HomeTab>()

    val tabs: List<HomeTab>
        @Synchronized get() = registeredTabs.values.toList()

    /**
     * A tab registered again under the same id replaces the earlier one.
     */
    @Synchronized
    fun register(tab: HomeTab) {
        registeredTabs[tab.id] = tab
    }
}

/**
 * One home tab: its title, whether it shows a red dot, what a click on it reports, and the
 * fragment it shows.
 */
class HomeTab(
    val id: String,
    val title: String,
    val showsRedDot: Observable<Boolean>,
    val onClicked: () -> Unit,
    val createFragment: () -> Fragment,
)
