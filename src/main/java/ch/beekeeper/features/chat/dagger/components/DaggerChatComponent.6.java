package ch.beekeeper.features.chat.dagger.components;
import androidx.lifecycle.ViewModelProvider;
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatActivitySubcomponent;
import ch.beekeeper.features.chat.ui.chat.ChatActivity;
import ch.beekeeper.features.chat.ui.chatdetails.AddChatMemberActivity;
import ch.beekeeper.features.chat.ui.chatdetails.ChatDetailsActivity;
import ch.beekeeper.features.chat.ui.chatdetails.EditGroupChatDescriptionActivity;
import ch.beekeeper.features.chat.ui.creation.ChatCreationActivity;
import ch.beekeeper.features.chat.ui.groupcreation.GroupChatCreationActivity;
import ch.beekeeper.features.chat.ui.messageinfo.MessageInfoActivity;
import ch.beekeeper.features.chat.ui.sendconfirmation.files.SendFilesConfirmationActivity;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.SendPhotoConfirmationActivity;
import ch.beekeeper.features.chat.ui.sharing.SharingActivity;
import ch.beekeeper.sdk.ui.activities.Activity_MembersInjector;
import ch.beekeeper.sdk.ui.activities.BaseActivity_MembersInjector;
import dagger.internal.Preconditions;

/**
 * Chat component whose nested subcomponent fills each chat screen. Most values come from
 * uIComponent. The realm factory and the view model factory come from this component itself.
 */
public final class DaggerChatComponent implements ChatComponent {
  /**
   * Self-reference set once at construction and never reassigned. Code inside this class reaches
   * its own bindings through this named field.
   */
  private final DaggerChatComponent chatComponent = this;

  // Fills in the base activity members of each chat screen from the parent component.
  private static final class ChatActivitySubcomponentImpl implements ChatActivitySubcomponent {
    /**
     * Self-reference of the subcomponent, fixed for its lifetime. Nothing in the methods shown
     * reads it.
     */
    private final ChatActivitySubcomponentImpl chatActivitySubcomponentImpl = this;

    /**
     * Parent component that supplies every value injected below. It is set once in the constructor
     * and shared by all inject calls on this object.
     */
    private final DaggerChatComponent chatComponent;

    /**
     * The constructor is private, so only DaggerChatComponent can create a subcomponent. The
     * parent passed in must be the component whose bindings the screens should receive.
     */
    private ChatActivitySubcomponentImpl(DaggerChatComponent chatComponent) {
      this.chatComponent = chatComponent;
    }

    /**
     * Each public overload only forwards to the private method for its screen type. Java picks the
     * overload by the argument's static type, so a variable typed as a superclass will not reach
     * these methods.
     */
    @Override
    public void inject(AddChatMemberActivity activity) {
      injectAddChatMemberActivity(activity);
    }

    @Override
    public void inject(ChatActivity activity) {
      injectChatActivity(activity);
    }

    @Override
    public void inject(ChatCreationActivity activity) {
      injectChatCreationActivity(activity);
    }

    @Override
    public void inject(ChatDetailsActivity activity) {
      injectChatDetailsActivity(activity);
    }

    @Override
    public void inject(EditGroupChatDescriptionActivity activity) {
      injectEditGroupChatDescriptionActivity(activity);
    }

    @Override
    public void inject(GroupChatCreationActivity activity) {
      injectGroupChatCreationActivity(activity);
    }

    @Override
    public void inject(MessageInfoActivity activity) {
      injectMessageInfoActivity(activity);
    }

    @Override
    public void inject(SendFilesConfirmationActivity activity) {
      injectSendFilesConfirmationActivity(activity);
    }

    @Override
    public void inject(SendPhotoConfirmationActivity activity) {
      injectSendPhotoConfirmationActivity(activity);
    }

    @Override
    public void inject(SharingActivity activity) {
      injectSharingActivity(activity);
    }

    /**
     * Fills one AddChatMemberActivity with thirteen values: three Activity members first, then ten
     * BaseActivity members. Every other inject method below sets the same thirteen values in the
     * same order, so a change here belongs in all of them.
     */
    private AddChatMemberActivity injectAddChatMemberActivity(AddChatMemberActivity instance) {
      // Each uIComponent value passes through checkNotNullFromComponent, which throws
      // NullPointerException when the parent returns null. Fields set before the failing call stay
      // set, so such a failure leaves the activity partly filled.
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      // The view model factory is fetched from this component's provider on every injection and
      // cast to ViewModelProvider.Factory. A provider yielding any other type fails here with
      // ClassCastException, before any BaseActivity member is set.
      Activity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      // This is the only BaseActivity value read from this component rather than uIComponent, and
      // it gets no null check here.
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      // Returns the same instance it was given. The public inject overloads ignore the result.
      return instance;
    }

    /**
     * Same thirteen values as for AddChatMemberActivity, for the main chat screen. A null from
     * uIComponent stops injection at that line.
     */
    private ChatActivity injectChatActivity(ChatActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    /**
     * Same thirteen values, for ChatCreationActivity. Each injection requests the view model
     * factory from the provider again, not once per subcomponent.
     */
    private ChatCreationActivity injectChatCreationActivity(ChatCreationActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    /**
     * Same thirteen values, for ChatDetailsActivity, with the Activity members before the
     * BaseActivity members.
     */
    private ChatDetailsActivity injectChatDetailsActivity(ChatDetailsActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    /**
     * Same thirteen values, for EditGroupChatDescriptionActivity. Keep the set in step with the
     * other methods when a base member is added.
     */
    private EditGroupChatDescriptionActivity injectEditGroupChatDescriptionActivity(
        EditGroupChatDescriptionActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    /**
     * Same thirteen values, for GroupChatCreationActivity. Only realmFactory() is passed without a
     * null check.
     */
    private GroupChatCreationActivity injectGroupChatCreationActivity(
        GroupChatCreationActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    /**
     * Same thirteen values, for MessageInfoActivity. Calling inject twice on one activity
     * overwrites each field with whatever the parent returns at that moment.
     */
    private MessageInfoActivity injectMessageInfoActivity(MessageInfoActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    /**
     * Same thirteen values, for SendFilesConfirmationActivity. Like the others, it writes through
     * the static MembersInjector helpers and returns the instance unchanged.
     */
    private SendFilesConfirmationActivity injectSendFilesConfirmationActivity(
        SendFilesConfirmationActivity instance) {
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      Activity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }
  }
}
