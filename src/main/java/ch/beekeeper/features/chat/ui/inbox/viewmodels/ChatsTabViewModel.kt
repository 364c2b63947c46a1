/*
 * Holds which page of the chats tab is selected and publishes it as a stream that starts with the
 * current page.
 */
package ch.beekeeper.features.chat.ui.inbox.viewmodels

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import ch.beekeeper.sdk.core.utils.FeatureFlags
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

/** The chats tab: which of its lists, the inbox or the archive, is shown. */
class ChatsTabViewModel @Inject constructor(
    application: Application,
    featureFlags: FeatureFlags,
) : AndroidViewModel(application) {

    enum class Page { INBOX, ARCHIVE }

    /**
     * Starts at INBOX, so a new subscriber always receives a page at once.
     */
    private val page = BehaviorSubject.createDefault(Page.INBOX)

    /** The page shown, then each change. */
    val selectedPage: Observable<Page> = page.distinctUntilChanged()

    val currentPage: Page
        get() = page.value ?: Page.INBOX

    /**
     * Selecting the page that is already shown emits nothing on selectedPage.
     */
    fun onPageSelected(selected: Page) {
        page.onNext(selected)
    }
}
