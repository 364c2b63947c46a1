/*
 * Implements AppComponent. The builder collects the Application and the UI and chat components,
 * the constructor wires every provider once in initialize, and inject copies values into the
 * application class through the static setters of BeekeeperApplication_MembersInjector. Values
 * taken from a parent component are fetched on every request and checked for null at that moment,
 * while the DoubleCheck providers build on first get and return the same object afterwards.
 */
package ch.beekeeper.app.dagger;

import android.app.Application;
import android.content.Context;
import ch.beekeeper.app.BeekeeperApplication;
import ch.beekeeper.app.BeekeeperApplication_MembersInjector;
import ch.beekeeper.app.UncaughtExceptionHandler;
import ch.beekeeper.app.UncaughtExceptionHandler_Factory;
import ch.beekeeper.features.chat.dagger.components.ChatComponent;
import ch.beekeeper.sdk.core.analytics.PendoWrapper;
import ch.beekeeper.sdk.core.analytics.PendoWrapper_Factory;
import ch.beekeeper.sdk.core.domains.files.workers.FileDownloadWorker;
import ch.beekeeper.sdk.core.preferences.AppPreferences_Factory;
import ch.beekeeper.sdk.core.preferences.UserPreferences;
import ch.beekeeper.sdk.core.utils.lifecycle.AppLifecycleObserver;
import ch.beekeeper.sdk.core.utils.lifecycle.AppLifecycleObserver_Factory;
import ch.beekeeper.sdk.core.utils.rx.SchedulerProvider;
import ch.beekeeper.sdk.ui.dagger.components.UIComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * The application graph. The crash handler, the lifecycle observer and the Pendo wrapper are kept
 * for the component's lifetime; the other members come from the UI and chat components.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerAppComponent implements AppComponent {
  // Kept so injection can read values straight from the parent components, besides the provider
  // adapters that wrap the same UI component.
  private final UIComponent uIComponent;

  private final ChatComponent chatComponent;

  private final DaggerAppComponent appComponent = this;

  // Set once in initialize and never reassigned afterwards.
  private Provider<Context> contextProvider;

  private Provider<UserPreferences> userPreferencesProvider;

  private Provider<SchedulerProvider> schedulerProvider;

  private Provider<UncaughtExceptionHandler> uncaughtExceptionHandlerProvider;

  private Provider<AppLifecycleObserver> appLifecycleObserverProvider;

  private Provider<PendoWrapper> pendoWrapperProvider;

  // Stores the parents before initialize so everything built there can refer to them; only the
  // builder calls this.
  private DaggerAppComponent(UIComponent uIComponentParam, ChatComponent chatComponentParam,
      Application applicationParam) {
    this.uIComponent = uIComponentParam;
    this.chatComponent = chatComponentParam;
    initialize(uIComponentParam, chatComponentParam, applicationParam);
  }

  // Each call returns a fresh, empty builder.
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private void initialize(final UIComponent uIComponentParam,
      final ChatComponent chatComponentParam, final Application applicationParam) {
    // These three adapters call the UI component on every get rather than caching, so they see
    // whatever it returns at that moment.
    this.contextProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_context(uIComponentParam);
    this.userPreferencesProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_userPreferences(uIComponentParam);
    this.schedulerProvider = new ch_beekeeper_sdk_ui_dagger_components_UIComponent_schedulerProvider(uIComponentParam);
    // contextProvider must already be assigned here, since the factories keep the provider
    // reference they are given. The AppPreferences provider is not wrapped, but DoubleCheck calls
    // the outer factory only once, so it is read only once, for the single handler.
    this.uncaughtExceptionHandlerProvider = DoubleCheck.provider(UncaughtExceptionHandler_Factory.create(contextProvider, AppPreferences_Factory.create(contextProvider), userPreferencesProvider, schedulerProvider));
    // Neither factory takes dependencies; DoubleCheck builds the instance on the first get, under
    // a lock, and returns that same instance on later gets.
    this.appLifecycleObserverProvider = DoubleCheck.provider(AppLifecycleObserver_Factory.create());
    this.pendoWrapperProvider = DoubleCheck.provider(PendoWrapper_Factory.create());
  }

  // Builds a new Starter on each call around the UI component's work utility, which must not be
  // null.
  private FileDownloadWorker.Starter starter() {
    return new FileDownloadWorker.Starter(Preconditions.checkNotNullFromComponent(uIComponent.workUtil()));
  }

  @Override
  public void inject(BeekeeperApplication application) {
    injectBeekeeperApplication(application);
  }

  // Assignment order matches BeekeeperApplication_MembersInjector.injectMembers; each value is
  // fetched just before it is stored, so a null from a parent component throws
  // NullPointerException with the earlier fields already set.
  private BeekeeperApplication injectBeekeeperApplication(BeekeeperApplication instance) {
    BeekeeperApplication_MembersInjector.injectUncaughtExceptionHandler(instance, uncaughtExceptionHandlerProvider.get());
    BeekeeperApplication_MembersInjector.injectAnalytics(instance, Preconditions.checkNotNullFromComponent(uIComponent.analytics()));
    BeekeeperApplication_MembersInjector.injectPreferences(instance, Preconditions.checkNotNullFromComponent(uIComponent.userPreferences()));
    BeekeeperApplication_MembersInjector.injectCredentials(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperCredentials()));
    BeekeeperApplication_MembersInjector.injectAppLifecycleObserver(instance, appLifecycleObserverProvider.get());
    BeekeeperApplication_MembersInjector.injectXmppConnectionMonitor(instance, Preconditions.checkNotNullFromComponent(chatComponent.xmppConnectionMonitor()));
    BeekeeperApplication_MembersInjector.injectConfig(instance, Preconditions.checkNotNullFromComponent(uIComponent.beekeeperConfig()));
    BeekeeperApplication_MembersInjector.injectFileDownloadWorkerStarter(instance, starter());
    BeekeeperApplication_MembersInjector.injectPendoWrapper(instance, pendoWrapperProvider.get());
    return instance;
  }

  // Setters reject null at once; build then checks that each was called, so a missing setter
  // surfaces as IllegalStateException naming its type, and a null argument as NullPointerException
  // at the setter.
  private static final class Builder implements AppComponent.Builder {
    private Application application;

    private UIComponent uIComponent;

    private ChatComponent chatComponent;

    @Override
    public Builder application(Application applicationParam) {
      this.application = Preconditions.checkNotNull(applicationParam);
      return this;
    }

    @Override
    public Builder uiComponent(UIComponent uIComponentParam) {
      this.uIComponent = Preconditions.checkNotNull(uIComponentParam);
      return this;
    }

    @Override
    public Builder chatComponent(ChatComponent chatComponentParam) {
      this.chatComponent = Preconditions.checkNotNull(chatComponentParam);
      return this;
    }

    @Override
    public AppComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      Preconditions.checkBuilderRequirement(uIComponent, UIComponent.class);
      Preconditions.checkBuilderRequirement(chatComponent, ChatComponent.class);
      // Argument order differs from the setters: the constructor takes the UI component, the chat
      // component, then the application.
      return new DaggerAppComponent(uIComponent, chatComponent, application);
    }
  }

  // Adapts UIComponent.context() to a Provider so factories that expect providers can use it; the
  // value is fetched and null-checked on every get.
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

  // Same pattern as the context adapter, for userPreferences().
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

  // Same pattern again, for schedulerProvider().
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
}
