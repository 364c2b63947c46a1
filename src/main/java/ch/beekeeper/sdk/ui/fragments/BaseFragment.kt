/*
 * Gives the app's fragments a shared lifecycle. onCreate injects before super, onCreateView wraps
 * the subclass layout in a frame with a hidden, centred progress bar, and onViewCreated ties that
 * bar to loadingIndicator. Two destroyers and two restarters separate what lives with the fragment
 * from what lives with its view. They start in onStart, stop in onStop, and are cleared or
 * destroyed in onDestroyView and onDestroy. Resume, pause and hiding all feed
 * onFragmentVisibilityChanged. handleEvent turns view-model events into actions, and
 * updateDialogState keeps at most one dialog open.
 */
package ch.beekeeper.sdk.ui.fragments

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.annotation.LayoutRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import ch.beekeeper.sdk.core.network.ConnectivityService
import ch.beekeeper.sdk.core.preferences.UserPreferences
import ch.beekeeper.sdk.core.utils.FeatureFlags
import ch.beekeeper.sdk.core.utils.destroyer.DestroyableHandler
import ch.beekeeper.sdk.core.utils.destroyer.Destroyer
import ch.beekeeper.sdk.core.utils.extensions.ownedBy
import ch.beekeeper.sdk.ui.activities.BaseActivityEvent
import ch.beekeeper.sdk.ui.activities.noAppMessage
import ch.beekeeper.sdk.ui.activities.openUrl
import ch.beekeeper.sdk.ui.activities.startIntent
import ch.beekeeper.sdk.ui.activities.text
import ch.beekeeper.sdk.ui.config.BeekeeperColors
import ch.beekeeper.sdk.ui.dialogs.configs.DialogConfig
import ch.beekeeper.sdk.ui.utils.ErrorHandler
import ch.beekeeper.sdk.ui.utils.LoadingIndicator
import ch.beekeeper.sdk.ui.utils.SnackbarUtil
import ch.beekeeper.sdk.ui.utils.localization.Localizable
import ch.beekeeper.sdk.ui.utils.restarter.Restarter
import ch.beekeeper.sdk.ui.viewmodels.WithDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import io.reactivex.android.schedulers.AndroidSchedulers
import javax.inject.Inject

/**
 * The base of the app's fragments: injected by [inject] when created, with its layout from
 * [layoutResource], a loading overlay, and the handling of view-model events.
 */
abstract class BaseFragment : Fragment() {

    /**
     * These fields are set by inject(), which onCreate calls before super. Reading a lateinit
     * field earlier throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var colors: BeekeeperColors

    @Inject
    lateinit var preferences: UserPreferences

    @Inject
    lateinit var featureFlags: FeatureFlags

    @Inject
    lateinit var network: ConnectivityService

    @Inject
    lateinit var errorHandler: ErrorHandler

    /**
     * Used by bindInjectableViewModel, whose lazy view model must first be read after onCreate.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * The subclass's own layout. onCreateView inflates it into a wrapping FrameLayout instead of
     * returning it directly.
     */
    @get:LayoutRes
    protected abstract val layoutResource: Int

    /**
     * Subclasses perform their injection here; it runs in onCreate before super.onCreate.
     */
    protected abstract fun inject()

    /** Owns what lives as long as the fragment; destroyed in onDestroy. */
    val destroyer = Destroyer()

    /** Owns what lives as long as the fragment's view; destroyed in onDestroyView. */
    val viewDestroyer = Destroyer()

    /** Runs its parts while the fragment is started. */
    val restarter = Restarter()

    /** Runs its parts while the fragment is started; they are dropped with the view. */
    val viewRestarter = Restarter()

    /**
     * Registered with destroyer at construction, so it ends with the fragment in onDestroy.
     */
    val handler = DestroyableHandler().also { destroyer.own(it) }

    /** While it is loading, the loading overlay shows. */
    val loadingIndicator = LoadingIndicator()

    /**
     * Kept apart from loadingIndicator so that isBlockingActionInProgress reports only blocking
     * actions, not other loading.
     */
    private val blockingActionIndicator = LoadingIndicator()

    /**
     * Created on first use, then reused.
     */
    val glide: RequestManager by lazy { Glide.with(this) }

    /**
     * True between onViewCreated and onDestroyView; only this class changes it.
     */
    var isViewCreated = false
        private set

    /**
     * Reads and writes the host activity's title. With no activity, the getter returns empty text
     * and the setter does nothing.
     */
    var title: CharSequence
        get() = activity?.title ?: ""
        set(value) {
            activity?.title = value
        }

    /**
     * The support action bar's subtitle; empty when the host is not an AppCompatActivity or has no
     * action bar.
     */
    var subtitle: CharSequence
        get() = (activity as? AppCompatActivity)?.supportActionBar?.subtitle ?: ""
        set(value) {
            (activity as? AppCompatActivity)?.supportActionBar?.subtitle = value
        }

    /**
     * The progress bar from onCreateView. It is null before that and after onDestroyView, and
     * showLoading then does nothing.
     */
    private var loadingView: View? = null
    /**
     * The open dialog together with its config. It is kept so an equal config is not shown twice
     * and the dialog can be dismissed later.
     */
    private var shownDialog: Pair<DialogConfig, Dialog>? = null

    /**
     * Inline and reified so T's class is known at run time; the view model is scoped to this
     * fragment, not to the activity.
     */
    protected inline fun <reified T : ViewModel> bindInjectableViewModel(): Lazy<T> =
        lazy { ViewModelProvider(this, viewModelFactory).get(T::class.java) }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes first so the lateinit fields are ready during super.onCreate and
        // everything after it.
        inject()
        super.onCreate(savedInstanceState)
        // Every subclass takes part in the options menu; onCreateOptionsMenu(menu) is the hook.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The frame draws the progress bar over the inflated layout, so the overlay covers the
        // content when shown.
        val root = FrameLayout(inflater.context)
        // Passing the frame as parent with attachToRoot false lets the layout's own layout params
        // apply without attaching it twice.
        root.addView(inflater.inflate(layoutResource, root, false))
        // Starts hidden; showLoading toggles it.
        val progress = ProgressBar(inflater.context).apply { visibility = View.GONE }
        root.addView(progress, FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.CENTER,
        ))
        loadingView = progress
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The loading subscription below is owned by viewDestroyer, so it ends in onDestroyView
        // together with the progress bar it drives.
        isViewCreated = true
        // Actions may end on a background thread; the overlay changes on the main thread.
        loadingIndicator.onChanged
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showLoading(it) }
            .ownedBy(viewDestroyer)
    }

    override fun onStart() {
        super.onStart()
        // Both restarters run their parts only between here and onStop.
        restarter.start()
        viewRestarter.start()
    }

    override fun onResume() {
        super.onResume()
        // A resumed but hidden fragment reports itself as not visible.
        onFragmentVisibilityChanged(!isHidden)
    }

    override fun onPause() {
        super.onPause()
        // A pause always reports not visible, whether or not the fragment was hidden.
        onFragmentVisibilityChanged(false)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Hiding changes visibility only while resumed; otherwise onResume reports it later.
        // Example: hidden while paused, then shown, then resumed gives a single true, from
        // onResume.
        if (isResumed) onFragmentVisibilityChanged(!hidden)
    }

    override fun onStop() {
        super.onStop()
        restarter.stop()
        viewRestarter.stop()
    }

    override fun onDestroyView() {
        // The dialog goes with the view. Because shownDialog becomes null, a later
        // updateDialogState shows the current config again.
        shownDialog?.second?.dismiss()
        shownDialog = null
        // viewRestarter is cleared here but restarter only in onDestroy, so view parts are dropped
        // while fragment parts survive a rebuilt view.
        viewRestarter.clear()
        // Ends the loading subscription and everything else owned by the view.
        viewDestroyer.destroy()
        isViewCreated = false
        // Drops the old progress bar so that showLoading does nothing until a new view exists.
        loadingView = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // restarter is cleared only here, and destroyer then ends the handler and other
        // fragment-owned work.
        restarter.clear()
        destroyer.destroy()
        super.onDestroy()
    }

    /** Called when the fragment comes into or goes out of sight. */
    open fun onFragmentVisibilityChanged(visible: Boolean) = Unit

    /** Handles the back press; false lets the screen go back as usual. */
    open fun handleBackPressed(): Boolean = false

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Calls super first, then the one-argument hook that subclasses override.
        onCreateOptionsMenu(menu)
    }

    /** Adds the fragment's items to the screen's [menu]. */
    open fun onCreateOptionsMenu(menu: Menu) = Unit

    fun inflateMenu(menu: Menu, @MenuRes menuRes: Int) {
        // Uses the activity's inflater; requireActivity throws if the fragment is detached.
        requireActivity().menuInflater.inflate(menuRes, menu)
    }

    fun setTitle(@StringRes titleRes: Int) {
        title = getString(titleRes)
    }

    fun setTitle(localizable: Localizable?) {
        // A null localizable clears the title; requireContext throws if the fragment is detached.
        title = localizable?.localize(requireContext()) ?: ""
    }

    fun showLoading(show: Boolean) {
        // Does nothing when no view exists.
        loadingView?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Reads only the blocking indicator that setBlockingActionRunning sets.
     */
    fun isBlockingActionInProgress(): Boolean = blockingActionIndicator.isLoading

    /** Marks a blocking action (one that must not run twice at once) as running or done. */
    internal fun setBlockingActionRunning(running: Boolean) {
        if (running) blockingActionIndicator.start() else blockingActionIndicator.stop()
        // Both indicators change together, so a blocking action also shows the overlay through
        // loadingIndicator.
        if (running) loadingIndicator.start() else loadingIndicator.stop()
    }

    fun finish() {
        // Finishes the host activity, not just this fragment; does nothing when detached.
        activity?.finish()
    }

    fun setResult(resultCode: Int, data: Intent) {
        // Sets the result on the host activity; does nothing when detached.
        activity?.setResult(resultCode, data)
    }

    fun showSnackbar(@StringRes message: Int) {
        showSnackbar(getString(message))
    }

    open fun showSnackbar(message: CharSequence) {
        // requireView throws when the fragment has no view, so a snackbar needs a live view.
        SnackbarUtil.show(requireView(), message)
    }

    fun hideSoftKeyboard() {
        // Does nothing without a view, since the window token comes from it.
        val view = view ?: return
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Shows the dialog [config] describes, answering to [viewModel]; null closes it. */
    fun updateDialogState(config: DialogConfig?, viewModel: WithDialog) {
        // An equal config keeps the open dialog, so repeated state emissions do not reopen it.
        // With no dialog open and a null config, nothing happens.
        if (shownDialog?.first == config) return
        // Any other config first dismisses the old dialog, so at most one stays open.
        shownDialog?.second?.dismiss()
        // The new dialog is shown before it is stored; a null config leaves nothing stored.
        shownDialog = config?.let { it to it.createDialog(requireContext(), viewModel).apply { show() } }
    }

    /**
     * Open so subclasses can handle their own event kinds and pass the rest here.
     */
    open fun handleEvent(event: BaseActivityEvent) {
        // Taken once up front, so every branch needs the fragment attached.
        val context = requireContext()
        when (event) {
            is BaseActivityEvent.HideSoftKeyboard -> hideSoftKeyboard()
            is BaseActivityEvent.HideWindow -> finish()
            is BaseActivityEvent.HandleLink ->
                if (!openUrl(context, event.url)) showSnackbar(noAppMessage(context, null))
            is BaseActivityEvent.ActionIntent -> {
                // startIntent reports whether the intent could be started. With a request code,
                // the result comes back to this fragment's onActivityResult.
                val started = startIntent(event.intent) { intent ->
                    if (event.requestCode != null) startActivityForResult(intent, event.requestCode)
                    else startActivity(intent)
                }
                // The link branch above passes null here, and this branch passes the event's own
                // errorMessage to noAppMessage.
                if (!started) showSnackbar(noAppMessage(context, event.errorMessage))
            }
            is BaseActivityEvent.FinishWithResult -> {
                // Always reports RESULT_OK with the event's data, then closes the host activity.
                setResult(android.app.Activity.RESULT_OK, event.data)
                finish()
            }
            is BaseActivityEvent.ShowSnackbar -> showSnackbar(event.text(context))
            is BaseActivityEvent.ShowError -> errorHandler.handle(
                ErrorHandler.Builder(event.error).apply { event.messageRes?.let { message(it) } },
            )
        }
    }
}
