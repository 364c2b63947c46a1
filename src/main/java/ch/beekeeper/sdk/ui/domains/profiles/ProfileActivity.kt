/*
 * Shows one user's profile. IntentBuilder puts the user id into the intent, onCreate reads it and
 * passes it to ProfileViewModel, and the view-state observer fills in the name, the extension and
 * the avatar. Events from the view model, such as hiding the window or showing a snackbar, go to
 * handleEvent.
 */
package ch.beekeeper.sdk.ui.domains.profiles

import android.os.Bundle
import android.widget.TextView
import ch.beekeeper.sdk.ui.R
import ch.beekeeper.sdk.ui.activities.ActivityIntentBuilder
import ch.beekeeper.sdk.ui.activities.BaseActivity
import ch.beekeeper.sdk.ui.customviews.AvatarView
import ch.beekeeper.sdk.ui.domains.profiles.viewmodels.ProfileViewModel
import ch.beekeeper.sdk.ui.utils.extensions.bindInjectableViewModel
import ch.beekeeper.sdk.ui.utils.extensions.observe
import ch.beekeeper.sdk.ui.utils.extensions.provideUIActivitySubcomponent
import ch.beekeeper.sdk.ui.utils.extensions.setText
import com.bumptech.glide.Glide
import kotterknife.bindView

/** A user's profile: picture, name and what follows the name. Opened by the profile links. */
class ProfileActivity : BaseActivity() {

    private val viewModel: ProfileViewModel by bindInjectableViewModel()
    private val avatar by bindView<AvatarView>(R.id.profile_avatar)
    private val name by bindView<TextView>(R.id.profile_name)
    private val displayNameExtension by bindView<TextView>(R.id.profile_display_name_extension)

    override fun inject() {
        provideUIActivitySubcomponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.profile_activity)
        val glide = Glide.with(this)
        // Glide is created once and reused by every state update for the avatar.
        viewModel.viewState.observe(this) { state ->
            name.setText(state.profile.name)
            displayNameExtension.setText(state.profile.displayNameExtension, hideIfEmpty = true)
            // A null avatar, as in the empty state before loading, leaves the view unchanged.
            state.profile.avatar?.let { avatar.setAvatar(it, glide) }
        }
        viewModel.events.observe(this, ::handleEvent)
        // Loads only when the activity is created fresh, not when it is recreated with saved
        // state. requireNotNull throws if the intent was built without IntentBuilder's extra.
        if (savedInstanceState == null) viewModel.initialize(requireNotNull(intent.getStringExtra(EXTRA_USER_ID)))
    }

    class IntentBuilder(userId: String) : ActivityIntentBuilder(ProfileActivity::class.java) {
        init {
            extras.putString(EXTRA_USER_ID, userId)
        }
    }

    private companion object {
        /**
         * Key of the user id extra; IntentBuilder writes it and onCreate reads it.
         */
        const val EXTRA_USER_ID = "ch.beekeeper.sdk.ui.domains.profiles.ProfileActivity.userId"
    }
}
