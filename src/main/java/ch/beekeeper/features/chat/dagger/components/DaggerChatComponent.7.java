package ch.beekeeper.features.chat.dagger.components;

import android.app.Application;
import android.content.Context;
import androidx.lifecycle.ViewModelProvider;
import ch.beekeeper.features.chat.dagger.components.subcomponents.ChatActivitySubcomponent;
import ch.beekeeper.features.chat.ui.sendconfirmation.photos.SendPhotoConfirmationActivity;
import ch.beekeeper.features.chat.ui.sharing.SharingActivity;
import ch.beekeeper.sdk.core.client.v2.APIManager;
import ch.beekeeper.sdk.core.client.v2.BeekeeperClient;
import ch.beekeeper.sdk.core.domains.config.ConfigDAO;
import ch.beekeeper.sdk.core.domains.config.ConfigRepository;
import ch.beekeeper.sdk.core.domains.files.FileDAO;
import ch.beekeeper.sdk.core.domains.files.FileRepository;
import ch.beekeeper.sdk.core.domains.profiles.ProfileRepository;
import ch.beekeeper.sdk.core.network.ConnectivityService;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.CacheFileManager;
import ch.beekeeper.sdk.core.utils.Clock;
import ch.beekeeper.sdk.core.utils.FeatureFlags;
import ch.beekeeper.sdk.core.utils.LanguageUtils;
import ch.beekeeper.sdk.core.utils.file.FileDownloadUtils;
import ch.beekeeper.sdk.core.utils.file.FileUtils;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.core.utils.workers.WorkUtil;
import ch.beekeeper.sdk.ui.activities.Activity_MembersInjector;
import ch.beekeeper.sdk.ui.activities.BaseActivity_MembersInjector;
import ch.beekeeper.sdk.ui.analytics.SharingAnalytics;
import ch.beekeeper.sdk.ui.dagger.components.UIComponent;
import ch.beekeeper.sdk.ui.domains.files.usecases.FileUploadUseCase;
import ch.beekeeper.sdk.ui.domains.files.usecases.ObserveFileDownloadsUseCase;
import ch.beekeeper.sdk.ui.utils.PermissionChecker;
import ch.beekeeper.sdk.ui.utils.audio.AudioPlayer;
import ch.beekeeper.sdk.ui.utils.audio.AudioRecorderFactory;
import ch.beekeeper.sdk.ui.utils.device.DeviceUtils;
import ch.beekeeper.sdk.ui.utils.resources.ResourceUtils;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Chat-feature component. Nearly every dependency is read from the UIComponent passed to the
 * Builder; only the view model factory provider and realmFactory() belong to this class. The
 * UIComponent reference is fixed for the component's lifetime.
 */
public final class DaggerChatComponent implements ChatComponent {
  private final UIComponent uIComponent;

  /**
   * Self-reference so that this class and its nested classes reach the component through the same
   * field name.
   */
  private final DaggerChatComponent chatComponent = this;

  /**
   * Injects chat activities from the parent component's bindings. It holds no state of its own
   * beyond that parent reference.
   */
  private static final class ChatActivitySubcomponentImpl implements ChatActivitySubcomponent {
    private final DaggerChatComponent chatComponent;

    /**
     * Fills every injectable field of the activity and returns the same instance. Each call asks
     * uIComponent again rather than caching, so whether an activity gets a shared or fresh object
     * is decided by UIComponent. Fields from Activity_MembersInjector are set before those from
     * BaseActivity_MembersInjector.
     */
    private SendPhotoConfirmationActivity injectSendPhotoConfirmationActivity(
        SendPhotoConfirmationActivity instance) {
      // checkNotNullFromComponent throws NullPointerException when the UIComponent method returns
      // null. A missing binding therefore fails here, during injection, not later when the
      // activity first uses the field.
      Activity_MembersInjector.injectColors(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperColors()));
      Activity_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.analytics()));
      // The cast assumes this provider yields a ViewModelProvider.Factory. Any other type fails
      // here with ClassCastException before the activity is usable.
      Activity_MembersInjector.injectViewModelFactory(instance, (ViewModelProvider.Factory) chatComponent.provideViewModelProviderFactoryProvider.get());
      BaseActivity_MembersInjector.injectBeekeeperConfig(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperConfig()));
      BaseActivity_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.userPreferences()));
      BaseActivity_MembersInjector.injectFeatureFlags(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.featureFlags()));
      BaseActivity_MembersInjector.injectErrorHandler(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.errorHandler()));
      BaseActivity_MembersInjector.injectNetwork(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.connectivityService()));
      BaseActivity_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.beekeeperCredentials()));
      // Comes from this component, not from uIComponent, and is not passed through
      // checkNotNullFromComponent like its neighbours.
      BaseActivity_MembersInjector.injectRealmFactory(instance, chatComponent.realmFactory());
      BaseActivity_MembersInjector.injectAuthenticationErrorManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.authenticationErrorManager()));
      BaseActivity_MembersInjector.injectAppLockController(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.appLockController()));
      BaseActivity_MembersInjector.injectLogoutManager(instance, Preconditions.checkNotNullFromComponent(chatComponent.uIComponent.logoutManager()));
      return instance;
    }

    /**
     * Same field list and order as injectSendPhotoConfirmationActivity. When the shared activity
     * base types gain or lose an injected field, both methods must change together or one activity
     * is left with an unset field.
     */
    private SharingActivity injectSharingActivity(SharingActivity instance) {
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

  /**
   * Both setters must be called before build(). Setter order does not matter, and calling a setter
   * twice keeps the last value.
   */
  private static final class Builder implements ChatComponent.Builder {
    private Application application;

    private UIComponent uIComponent;

    @Override
    public Builder application(Application applicationParam) {
      // A null argument throws NullPointerException right here, at the setter call, not later at
      // build().
      this.application = Preconditions.checkNotNull(applicationParam);
      return this;
    }

    @Override
    public Builder uiComponent(UIComponent uIComponentParam) {
      // Same rule as application(): null is rejected at the call.
      this.uIComponent = Preconditions.checkNotNull(uIComponentParam);
      return this;
    }

    @Override
    public ChatComponent build() {
      // Throws IllegalStateException naming Application if application() was never called.
      Preconditions.checkBuilderRequirement(application, Application.class);
      // Throws IllegalStateException naming UIComponent if uiComponent() was never called.
      Preconditions.checkBuilderRequirement(uIComponent, UIComponent.class);
      // Constructor takes uIComponent first and application second, the reverse of the checks
      // above.
      return new DaggerChatComponent(uIComponent, application);
    }
  }

  /**
   * Adapts one UIComponent accessor to Provider. get() asks uIComponent on every call and keeps
   * nothing, so two get() calls return the same object only if UIComponent does. A null result
   * throws NullPointerException at get(), not at construction. The adapters below follow the same
   * rules.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_audioRecorderFactory implements Provider<AudioRecorderFactory> {
    private final UIComponent uIComponent;

    /**
     * Stores the reference only; nothing is read from uIComponent until get() is called.
     */
    ch_beekeeper_sdk_ui_dagger_components_UIComponent_audioRecorderFactory(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public AudioRecorderFactory get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.audioRecorderFactory());
    }
  }

  /**
   * Time comes from UIComponent's clock() rather than the system clock, so whatever UIComponent
   * supplies is what consumers see.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_clock implements Provider<Clock> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_clock(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public Clock get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.clock());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_cacheFileManager implements Provider<CacheFileManager> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_cacheFileManager(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public CacheFileManager get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.cacheFileManager());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileDownloadUtils implements Provider<FileDownloadUtils> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileDownloadUtils(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public FileDownloadUtils get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.fileDownloadUtils());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_workUtil implements Provider<WorkUtil> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_workUtil(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public WorkUtil get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.workUtil());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_languageUtils implements Provider<LanguageUtils> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_languageUtils(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public LanguageUtils get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.languageUtils());
    }
  }

  /**
   * Hands out UIComponent's APIManager rather than one built by this component.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_apiManager implements Provider<APIManager> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_apiManager(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public APIManager get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.apiManager());
    }
  }

  /**
   * Same accessor the activity injectors call directly for injectFeatureFlags.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_featureFlags implements Provider<FeatureFlags> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_featureFlags(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public FeatureFlags get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.featureFlags());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_configDAO implements Provider<ConfigDAO> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_configDAO(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public ConfigDAO get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.configDAO());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileUtils implements Provider<FileUtils> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileUtils(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public FileUtils get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.fileUtils());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_resourceUtils implements Provider<ResourceUtils> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_resourceUtils(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public ResourceUtils get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.resourceUtils());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_profileRepository implements Provider<ProfileRepository> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_profileRepository(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public ProfileRepository get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.profileRepository());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileDAO implements Provider<FileDAO> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileDAO(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public FileDAO get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.fileDAO());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_schedulerProvider implements Provider<SchedulerProvider> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_schedulerProvider(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public SchedulerProvider get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.schedulerProvider());
    }
  }

  /**
   * Hands out UIComponent's BeekeeperClient rather than one built by this component.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_beekeeperClient implements Provider<BeekeeperClient> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_beekeeperClient(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public BeekeeperClient get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.beekeeperClient());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_observeFileDownloadsUseCase implements Provider<ObserveFileDownloadsUseCase> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_observeFileDownloadsUseCase(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public ObserveFileDownloadsUseCase get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.observeFileDownloadsUseCase());
    }
  }

  /**
   * Same accessor the activity injectors call directly for injectPreferences. Both routes reach
   * uIComponent.userPreferences().
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_userPreferences implements Provider<UserPreferences> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_userPreferences(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public UserPreferences get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.userPreferences());
    }
  }

  /**
   * Same accessor the activity injectors call directly for injectNetwork.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_connectivityService implements Provider<ConnectivityService> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_connectivityService(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public ConnectivityService get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.connectivityService());
    }
  }

  /**
   * This Context comes from uIComponent.context(), not from the Application given to the Builder.
   * The two are separate inputs and this provider never uses the Application.
   */
  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_context implements Provider<Context> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_context(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.context());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_deviceUtils implements Provider<DeviceUtils> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_deviceUtils(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public DeviceUtils get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.deviceUtils());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_configRepository implements Provider<ConfigRepository> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_configRepository(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public ConfigRepository get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.configRepository());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_permissionChecker implements Provider<PermissionChecker> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_permissionChecker(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public PermissionChecker get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.permissionChecker());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_audioPlayer implements Provider<AudioPlayer> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_audioPlayer(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public AudioPlayer get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.audioPlayer());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileRepository implements Provider<FileRepository> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileRepository(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public FileRepository get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.fileRepository());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_sharingAnalytics implements Provider<SharingAnalytics> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_sharingAnalytics(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public SharingAnalytics get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.sharingAnalytics());
    }
  }

  private static final class ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileUploadUseCase implements Provider<FileUploadUseCase> {
    private final UIComponent uIComponent;

    ch_beekeeper_sdk_ui_dagger_components_UIComponent_fileUploadUseCase(UIComponent uIComponent) {
      this.uIComponent = uIComponent;
    }

    @Override
    public FileUploadUseCase get() {
      return Preconditions.checkNotNullFromComponent(uIComponent.fileUploadUseCase());
    }
  }
}
