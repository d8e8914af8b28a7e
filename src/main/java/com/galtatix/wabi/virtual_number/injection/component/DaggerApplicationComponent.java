/*
 * Builds the application's dependency graph with Dagger and serves the ApplicationComponent inject
 * calls from it. Builder.build() fills in default modules, and the constructor then runs
 * initialize(), which creates one provider per dependency in dependency order and wraps almost all
 * of them in DoubleCheck, so each provider yields one lazily built instance for the component's
 * lifetime. Nothing is constructed until a provider's get() is first called. Each public inject
 * method forwards to a private helper, which pulls the needed instances and writes them into the
 * target through the per-class MembersInjector helpers. The provider fields are the only state,
 * and they are set once during construction.
 */
package com.galtatix.wabi.virtual_number.injection.component;

import android.content.Context;

import com.galtatix.wabi.virtual_number.activities.AboutActivity;
import com.galtatix.wabi.virtual_number.activities.AboutActivity_MembersInjector;
import com.galtatix.wabi.virtual_number.activities.AccountActivity;
import com.galtatix.wabi.virtual_number.activities.AccountActivity_MembersInjector;
import com.galtatix.wabi.virtual_number.activities.AddressInputActivity;
import com.galtatix.wabi.virtual_number.activities.AddressInputActivity_MembersInjector;
import com.galtatix.wabi.virtual_number.activities.ArchivedContactRequestsActivity;
import com.galtatix.wabi.virtual_number.activities.ChosenNumberActivity;
import com.galtatix.wabi.virtual_number.activities.ChosenNumberActivity_MembersInjector;
import com.galtatix.wabi.virtual_number.activities.LoginHelperActivity;
import com.galtatix.wabi.virtual_number.activities.LoginHelperActivity_MembersInjector;
import com.galtatix.wabi.virtual_number.activities.MainActivity;
import com.galtatix.wabi.virtual_number.activities.MainActivity_MembersInjector;
import com.galtatix.wabi.virtual_number.activities.NewVersionActivity;
import com.galtatix.wabi.virtual_number.activities.PaymentMethodActivity;
import com.galtatix.wabi.virtual_number.activities.PaymentMethodActivity_MembersInjector;
import com.galtatix.wabi.virtual_number.activities.SearchVirtualPhoneActivity;
import com.galtatix.wabi.virtual_number.activities.SearchVirtualPhoneActivity_MembersInjector;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsHelper;
import com.galtatix.wabi.virtual_number.analytics.AnalyticsHelper_MembersInjector;
import com.galtatix.wabi.virtual_number.application.Environment;
import com.galtatix.wabi.virtual_number.components.countrycodepicker.CountryCodePicker;
import com.galtatix.wabi.virtual_number.components.countrycodepicker.CountryCodePicker_MembersInjector;
import com.galtatix.wabi.virtual_number.fcm.firebase.WBFirebaseInstanceIdService;
import com.galtatix.wabi.virtual_number.fcm.firebase.WBFirebaseInstanceIdService_MembersInjector;
import com.galtatix.wabi.virtual_number.fcm.firebase.WBFirebaseMessagingService;
import com.galtatix.wabi.virtual_number.fcm.firebase.WBFirebaseMessagingService_MembersInjector;
import com.galtatix.wabi.virtual_number.fcm.handler.FCMMessagesHandler;
import com.galtatix.wabi.virtual_number.fcm.handler.FCMMessagesHandler_Factory;
import com.galtatix.wabi.virtual_number.fcm.handler.IFCMTokenChangedListener;
import com.galtatix.wabi.virtual_number.fragments.AccountFragment;
import com.galtatix.wabi.virtual_number.fragments.AccountFragment_MembersInjector;
import com.galtatix.wabi.virtual_number.fragments.ArchivedContactRequestsFragment;
import com.galtatix.wabi.virtual_number.fragments.ArchivedContactRequestsFragment_MembersInjector;
import com.galtatix.wabi.virtual_number.fragments.ContactRequestsFragment_MembersInjector;
import com.galtatix.wabi.virtual_number.fragments.InboxContactRequestsFragment;
import com.galtatix.wabi.virtual_number.fragments.InboxContactRequestsFragment_MembersInjector;
import com.galtatix.wabi.virtual_number.fragments.dialog.WACodeDidntWorkDialogFragment;
import com.galtatix.wabi.virtual_number.fragments.dialog.WACodeDidntWorkDialogFragment_MembersInjector;
import com.galtatix.wabi.virtual_number.injection.modules.AppModule;
import com.galtatix.wabi.virtual_number.injection.modules.AppModule_ProvidesApplicationContextFactory;
import com.galtatix.wabi.virtual_number.injection.modules.BillingModule;
import com.galtatix.wabi.virtual_number.injection.modules.BillingModule_ProvidesStripeFactory;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule_ProvidePhoneNumberUtilFactory;
import com.galtatix.wabi.virtual_number.injection.modules.CommonModule_ProvidesGsonFactory;
import com.galtatix.wabi.virtual_number.injection.modules.LocationModule;
import com.galtatix.wabi.virtual_number.injection.modules.LocationModule_ProvidesGooglePlacesApiFactory;
import com.galtatix.wabi.virtual_number.injection.modules.WabiApiModule;
import com.galtatix.wabi.virtual_number.injection.modules.WabiApiModule_ProvideEnvironmentFactory;
import com.galtatix.wabi.virtual_number.injection.modules.WabiApiModule_ProvideWabiApiFactory;
import com.galtatix.wabi.virtual_number.injection.modules.WabiApiModule_ProvidesGsonFactory;
import com.galtatix.wabi.virtual_number.injection.modules.WabiApiModule_ProvidesOkHttpClientFactory;
import com.galtatix.wabi.virtual_number.injection.modules.WabiApiModule_ProvidesTokenChangedListenerFactory;
import com.galtatix.wabi.virtual_number.location.GooglePlaces;
import com.galtatix.wabi.virtual_number.location.GooglePlaces_Factory;
import com.galtatix.wabi.virtual_number.location.api.GooglePlacesApi;
import com.galtatix.wabi.virtual_number.model.app_tracker.AppTracker;
import com.galtatix.wabi.virtual_number.model.app_tracker.AppTrackerPrefs_Factory;
import com.galtatix.wabi.virtual_number.model.app_tracker.AppTracker_Factory;
import com.galtatix.wabi.virtual_number.model.migration.MigrationService;
import com.galtatix.wabi.virtual_number.model.migration.MigrationService_Factory;
import com.galtatix.wabi.virtual_number.model.virtualphone.areacode.AreaCodesHelper;
import com.galtatix.wabi.virtual_number.model.virtualphone.areacode.AreaCodesHelper_Factory;
import com.galtatix.wabi.virtual_number.model.virtualphone.areacode.AreaCodesLoaderFactory_Factory;
import com.galtatix.wabi.virtual_number.model.wa_compat.WACompatManager;
import com.galtatix.wabi.virtual_number.model.wa_compat.WACompatManager_Factory;
import com.galtatix.wabi.virtual_number.network.wabi.service.AnalyticsPrefs;
import com.galtatix.wabi.virtual_number.network.wabi.service.AnalyticsPrefs_Factory;
import com.galtatix.wabi.virtual_number.network.wabi.service.ContactRequestsManager;
import com.galtatix.wabi.virtual_number.network.wabi.service.ContactRequestsManager_Factory;
import com.galtatix.wabi.virtual_number.network.wabi.service.WBUnsupportedVersionHandler;
import com.galtatix.wabi.virtual_number.network.wabi.service.WBUnsupportedVersionHandler_Factory;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiPrefs;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiPrefs_Factory;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService;
import com.galtatix.wabi.virtual_number.network.wabi.service.WabiService_Factory;
import com.galtatix.wabi.virtual_number.network.wabi.service.api.WabiApi;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory;
import com.galtatix.wabi.virtual_number.prefs.utils.JsonConverterFactory_Factory;
import com.galtatix.wabi.virtual_number.services.WorkerService;
import com.galtatix.wabi.virtual_number.services.WorkerService_MembersInjector;
import com.galtatix.wabi.virtual_number.util.time.TimeProvider;
import com.galtatix.wabi.virtual_number.util.time.TimeProvider_Factory;
import com.google.gson.Gson;
import com.stripe.android.Stripe;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class DaggerApplicationComponent implements ApplicationComponent {
  /**
   * Application Context from AppModule, which almost every prefs, network and helper provider
   * below takes as an input.
   */
  private Provider<Context> providesApplicationContextProvider;

  private Provider<Environment> provideEnvironmentProvider;

  /**
   * OkHttpClient singleton built from the Context and Environment, and reused by WabiApi,
   * GooglePlacesApi and WACompatManager.
   */
  private Provider<OkHttpClient> providesOkHttpClientProvider;

  /**
   * Gson from WabiApiModule, used for WabiApi and GooglePlacesApi; it is a separate singleton from
   * providesGsonProvider2.
   */
  private Provider<Gson> providesGsonProvider;

  private Provider<WBUnsupportedVersionHandler> wBUnsupportedVersionHandlerProvider;

  private Provider<WabiApi> provideWabiApiProvider;

  /**
   * Second Gson singleton, from CommonModule, used by JsonConverterFactory, AreaCodesHelper,
   * WACompatManager and FCMMessagesHandler.
   */
  private Provider<Gson> providesGsonProvider2;

  private Provider<JsonConverterFactory> jsonConverterFactoryProvider;

  private Provider<WabiPrefs> wabiPrefsProvider;

  /**
   * WabiService singleton, the most widely shared dependency: most screens receive it, and
   * MigrationService, WACompatManager, FCMMessagesHandler, ContactRequestsManager and the token
   * listener are built on it.
   */
  private Provider<WabiService> wabiServiceProvider;

  /**
   * Typed as the concrete factory rather than a cached Provider, because it is assigned without
   * DoubleCheck in initialize().
   */
  private AppTrackerPrefs_Factory appTrackerPrefsProvider;

  private Provider<AppTracker> appTrackerProvider;

  private Provider<MigrationService> migrationServiceProvider;

  private Provider<GooglePlacesApi> providesGooglePlacesApiProvider;

  private Provider<GooglePlaces> googlePlacesProvider;

  private Provider<AreaCodesHelper> areaCodesHelperProvider;

  private Provider<PhoneNumberUtil> providePhoneNumberUtilProvider;

  private Provider<WACompatManager> wACompatManagerProvider;

  /**
   * The module instance is kept so that tokenChangedListener() can call its provides method
   * directly on every use.
   */
  private WabiApiModule wabiApiModule;

  private Provider<Stripe> providesStripeProvider;

  private Provider<FCMMessagesHandler> fCMMessagesHandlerProvider;

  private Provider<TimeProvider> timeProvider;

  private Provider<ContactRequestsManager> contactRequestsManagerProvider;

  private Provider<AnalyticsPrefs> analyticsPrefsProvider;

  /**
   * Private, so instances come only from Builder.build(), which has already checked and defaulted
   * the modules before initialize() reads them.
   */
  private DaggerApplicationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached here: each call re-runs the module's provides method, passing the WabiService
   * singleton, and that call creates the WabiService on first use.
   */
  private IFCMTokenChangedListener tokenChangedListener() {
    return WabiApiModule_ProvidesTokenChangedListenerFactory.providesTokenChangedListener(
        wabiApiModule, wabiServiceProvider.get());
  }

  /**
   * Assigns providers in dependency order. Each factory's create() takes the provider fields it
   * needs as arguments, so those fields must already be set when it runs, and moving an assignment
   * above one of its inputs would pass null into that factory. Only wiring happens here; the
   * dependency objects themselves are built later, when get() is called.
   */
  private void initialize(final Builder builder) {

    this.providesApplicationContextProvider =
        DoubleCheck.provider(AppModule_ProvidesApplicationContextFactory.create(builder.appModule));

    this.provideEnvironmentProvider =
        DoubleCheck.provider(
            WabiApiModule_ProvideEnvironmentFactory.create(builder.wabiApiModule));

    // Placed after the Context and Environment providers because it takes both as inputs.
    this.providesOkHttpClientProvider =
        DoubleCheck.provider(
            WabiApiModule_ProvidesOkHttpClientFactory.create(
                builder.wabiApiModule, providesApplicationContextProvider, provideEnvironmentProvider));

    this.providesGsonProvider =
        DoubleCheck.provider(
            WabiApiModule_ProvidesGsonFactory.create(builder.wabiApiModule));

    this.wBUnsupportedVersionHandlerProvider =
        DoubleCheck.provider(WBUnsupportedVersionHandler_Factory.create());

    // WabiApi combines the Environment, the OkHttpClient, the first Gson and the
    // unsupported-version handler, so all four are wired above it.
    this.provideWabiApiProvider =
        DoubleCheck.provider(
            WabiApiModule_ProvideWabiApiFactory.create(
                builder.wabiApiModule,
                provideEnvironmentProvider,
                providesOkHttpClientProvider,
                providesGsonProvider,
                wBUnsupportedVersionHandlerProvider));

    this.providesGsonProvider2 =
        DoubleCheck.provider(
            CommonModule_ProvidesGsonFactory.create(builder.commonModule));

    // JsonConverterFactory is built on the CommonModule Gson and is shared by WabiPrefs,
    // AppTrackerPrefs and AnalyticsPrefs.
    this.jsonConverterFactoryProvider =
        DoubleCheck.provider(JsonConverterFactory_Factory.create(providesGsonProvider2));

    this.wabiPrefsProvider =
        DoubleCheck.provider(
            WabiPrefs_Factory.create(providesApplicationContextProvider, jsonConverterFactoryProvider));

    // Example: the first wabiServiceProvider.get() resolves Context, WabiApi (which pulls
    // Environment, OkHttpClient, the first Gson and WBUnsupportedVersionHandler) and WabiPrefs
    // (Context plus JsonConverterFactory, which pulls the second Gson). Later get() calls return
    // that same WabiService without touching the chain again.
    this.wabiServiceProvider =
        DoubleCheck.provider(
            WabiService_Factory.create(
                providesApplicationContextProvider, provideWabiApiProvider, wabiPrefsProvider));

    // Not wrapped in DoubleCheck, so each get() on this factory may build a new AppTrackerPrefs.
    // In the code here only appTrackerProvider reads it, and that provider caches its AppTracker.
    this.appTrackerPrefsProvider =
        AppTrackerPrefs_Factory.create(
            providesApplicationContextProvider, jsonConverterFactoryProvider);

    this.appTrackerProvider =
        DoubleCheck.provider(AppTracker_Factory.create(appTrackerPrefsProvider));

    // MigrationService shares the WabiService singleton with the screens instead of getting its
    // own instance.
    this.migrationServiceProvider =
        DoubleCheck.provider(MigrationService_Factory.create(wabiServiceProvider));

    // Google Places API access reuses the OkHttpClient and the WabiApiModule Gson, not the
    // CommonModule Gson.
    this.providesGooglePlacesApiProvider =
        DoubleCheck.provider(
            LocationModule_ProvidesGooglePlacesApiFactory.create(
                builder.locationModule, providesOkHttpClientProvider, providesGsonProvider));

    this.googlePlacesProvider =
        DoubleCheck.provider(
            GooglePlaces_Factory.create(
                providesApplicationContextProvider, providesGooglePlacesApiProvider));

    // The area-codes loader factory is created inline with no field and no DoubleCheck, so it is
    // reachable only through AreaCodesHelper.
    this.areaCodesHelperProvider =
        DoubleCheck.provider(
            AreaCodesHelper_Factory.create(
                providesApplicationContextProvider,
                providesGsonProvider2,
                AreaCodesLoaderFactory_Factory.create()));

    this.providePhoneNumberUtilProvider =
        DoubleCheck.provider(
            CommonModule_ProvidePhoneNumberUtilFactory.create(
                builder.commonModule, providesApplicationContextProvider));

    // WACompatManager has the widest input list, and every one of its five inputs must already be
    // assigned above it.
    this.wACompatManagerProvider =
        DoubleCheck.provider(
            WACompatManager_Factory.create(
                providesApplicationContextProvider,
                wabiServiceProvider,
                providePhoneNumberUtilProvider,
                providesOkHttpClientProvider,
                providesGsonProvider2));

    // Kept for tokenChangedListener(). That method runs only from inject calls, which come after
    // the constructor has finished this assignment.
    this.wabiApiModule = builder.wabiApiModule;

    this.providesStripeProvider =
        DoubleCheck.provider(
            BillingModule_ProvidesStripeFactory.create(
                builder.billingModule, providesApplicationContextProvider));

    // The FCM messages handler uses the CommonModule Gson and the shared WabiService.
    this.fCMMessagesHandlerProvider =
        DoubleCheck.provider(
            FCMMessagesHandler_Factory.create(providesGsonProvider2, wabiServiceProvider));

    this.timeProvider = DoubleCheck.provider(TimeProvider_Factory.create());

    this.contactRequestsManagerProvider =
        DoubleCheck.provider(ContactRequestsManager_Factory.create(wabiServiceProvider));

    // AnalyticsPrefs shares the Context and JsonConverterFactory singletons with WabiPrefs.
    this.analyticsPrefsProvider =
        DoubleCheck.provider(
            AnalyticsPrefs_Factory.create(
                providesApplicationContextProvider, jsonConverterFactoryProvider));
  }

  /**
   * Each public inject method forwards to a private helper whose name adds 2, and that helper
   * performs the field writes.
   */
  @Override
  public void injectMainActivity(MainActivity activity) {
    injectMainActivity2(activity);
  }

  @Override
  public void injectSearchVirtualPhoneActivity(SearchVirtualPhoneActivity activity) {
    injectSearchVirtualPhoneActivity2(activity);
  }

  @Override
  public void injectChosenNumberActivity(ChosenNumberActivity activity) {
    injectChosenNumberActivity2(activity);
  }

  @Override
  public void injectWBFirebaseInstanceIdService(WBFirebaseInstanceIdService service) {
    injectWBFirebaseInstanceIdService2(service);
  }

  @Override
  public void injectAddressInputActivity(AddressInputActivity activity) {
    injectAddressInputActivity2(activity);
  }

  @Override
  public void injectPaymentMethodActivity(PaymentMethodActivity activity) {
    injectPaymentMethodActivity2(activity);
  }

  @Override
  public void injectAccountActivity(AccountActivity activity) {
    injectAccountActivity2(activity);
  }

  @Override
  public void injectWBFirebaseMessagingService(WBFirebaseMessagingService service) {
    injectWBFirebaseMessagingService2(service);
  }

  @Override
  public void injectCountryCodePicker(CountryCodePicker countryCodePicker) {
    injectCountryCodePicker2(countryCodePicker);
  }

  @Override
  public void injectAccountFragment(AccountFragment fragment) {
    injectAccountFragment2(fragment);
  }

  @Override
  public void injectInboxContactRequestsFragment(InboxContactRequestsFragment inboxContactRequestsFragment) {
    injectInboxContactRequestsFragment2(inboxContactRequestsFragment);
  }

  @Override
  public void injectWorkerService(WorkerService workerService) {
    injectWorkerService2(workerService);
  }

  @Override
  public void injectArchivedContactRequestsFragment(
      ArchivedContactRequestsFragment archivedContactRequestsFragment) {
    injectArchivedContactRequestsFragment2(archivedContactRequestsFragment);
  }

  @Override
  public void injectAboutActivity(AboutActivity activity) {
    injectAboutActivity2(activity);
  }

  @Override
  public void injectWACodeDidntWorkDialogFragment(
      WACodeDidntWorkDialogFragment waCodeDidntWorkDialogFragment) {
    injectWACodeDidntWorkDialogFragment2(waCodeDidntWorkDialogFragment);
  }

  @Override
  public void injectAnalyticsHelper(AnalyticsHelper analyticsHelper) {
    injectAnalyticsHelper2(analyticsHelper);
  }

  /**
   * Kept so that callers can invoke injection on this activity the same way as on any other.
   */
  @Override
  public void injectNewVersionActivity(NewVersionActivity newVersionActivity) {
    // No members to inject.
  }

  @Override
  public void injectArchivedContactRequestsActivity(
      ArchivedContactRequestsActivity archivedContactRequestsActivity) {
    // No members to inject.
  }
  @Override
  public void injectLoginHelperActivity(LoginHelperActivity loginHelperActivity) {
    injectLoginHelperActivity2(loginHelperActivity);
  }

  /**
   * Pulls three singletons. On the first call anywhere, this triggers construction of WabiService,
   * AppTracker (with its prefs) and MigrationService, which receives that same WabiService.
   */
  private MainActivity injectMainActivity2(MainActivity instance) {
    MainActivity_MembersInjector.injectWabiService(instance, wabiServiceProvider.get());
    MainActivity_MembersInjector.injectAppTracker(instance, appTrackerProvider.get());
    MainActivity_MembersInjector.injectMigrationService(instance, migrationServiceProvider.get());
    return instance;
  }

  /**
   * GooglePlaces and AreaCodesHelper are built on their first request here or in another screen,
   * and every screen then shares those instances.
   */
  private SearchVirtualPhoneActivity injectSearchVirtualPhoneActivity2(SearchVirtualPhoneActivity instance) {
    SearchVirtualPhoneActivity_MembersInjector.injectWabiService(instance, wabiServiceProvider.get());
    SearchVirtualPhoneActivity_MembersInjector.injectGooglePlaces(instance, googlePlacesProvider.get());
    SearchVirtualPhoneActivity_MembersInjector.injectAreaCodesHelper(instance, areaCodesHelperProvider.get());
    return instance;
  }

  private ChosenNumberActivity injectChosenNumberActivity2(ChosenNumberActivity instance) {
    ChosenNumberActivity_MembersInjector.injectWabiService(instance, wabiServiceProvider.get());
    ChosenNumberActivity_MembersInjector.injectWaCompatManager(instance, wACompatManagerProvider.get());
    return instance;
  }

  private WBFirebaseInstanceIdService injectWBFirebaseInstanceIdService2(WBFirebaseInstanceIdService instance) {
    // Uses tokenChangedListener() instead of a provider field, so the listener is obtained again
    // for each service passed in.
    WBFirebaseInstanceIdService_MembersInjector.injectTokenListener(instance, tokenChangedListener());
    return instance;
  }

  private AddressInputActivity injectAddressInputActivity2(AddressInputActivity instance) {
    AddressInputActivity_MembersInjector.injectGooglePlaces(instance, googlePlacesProvider.get());
    return instance;
  }

  /**
   * Needs four singletons. Stripe is built from BillingModule with the application Context the
   * first time this or any other caller asks for it.
   */
  private PaymentMethodActivity injectPaymentMethodActivity2(PaymentMethodActivity instance) {
    PaymentMethodActivity_MembersInjector.injectStripe(instance, providesStripeProvider.get());
    PaymentMethodActivity_MembersInjector.injectWabiService(instance, wabiServiceProvider.get());
    PaymentMethodActivity_MembersInjector.injectPhoneNumberUtil(instance, providePhoneNumberUtilProvider.get());
    PaymentMethodActivity_MembersInjector.injectGooglePlaces(instance, googlePlacesProvider.get());
    return instance;
  }

  private AccountActivity injectAccountActivity2(AccountActivity instance) {
    AccountActivity_MembersInjector.injectWabiService(instance, wabiServiceProvider.get());
    return instance;
  }

  private WBFirebaseMessagingService injectWBFirebaseMessagingService2(WBFirebaseMessagingService instance) {
    // The messaging service's handler is the single cached FCMMessagesHandler, so every injected
    // service instance shares it.
    WBFirebaseMessagingService_MembersInjector.injectMessagesHandler(instance, fCMMessagesHandlerProvider.get());
    return instance;
  }

  private CountryCodePicker injectCountryCodePicker2(CountryCodePicker instance) {
    CountryCodePicker_MembersInjector.injectPhoneNumberUtil(instance, providePhoneNumberUtilProvider.get());
    return instance;
  }

  /**
   * TimeProvider is injected only into this fragment, so its singleton is first built here.
   */
  private AccountFragment injectAccountFragment2(AccountFragment instance) {
    AccountFragment_MembersInjector.injectAppTracker(instance, appTrackerProvider.get());
    AccountFragment_MembersInjector.injectWabiService(instance, wabiServiceProvider.get());
    AccountFragment_MembersInjector.injectPhoneNumberUtil(instance, providePhoneNumberUtilProvider.get());
    AccountFragment_MembersInjector.injectTimeProvider(instance, timeProvider.get());
    return instance;
  }

  /**
   * The field declared on ContactRequestsFragment is written first, then this subclass's own
   * fields. The ContactRequestsManager it receives is the same one the archived fragment receives.
   */
  private InboxContactRequestsFragment injectInboxContactRequestsFragment2(InboxContactRequestsFragment instance) {
    ContactRequestsFragment_MembersInjector.injectPhoneNumberUtil(instance, providePhoneNumberUtilProvider.get());
    InboxContactRequestsFragment_MembersInjector.injectWabiService(instance, wabiServiceProvider.get());
    InboxContactRequestsFragment_MembersInjector.injectContactRequestsManager(instance, contactRequestsManagerProvider.get());
    return instance;
  }

  private WorkerService injectWorkerService2(WorkerService instance) {
    WorkerService_MembersInjector.injectWabiService(instance, wabiServiceProvider.get());
    return instance;
  }

  /**
   * Writes the ContactRequestsFragment field and then this fragment's service, manager and
   * phone-number util, all from the same singletons the inbox fragment uses.
   */
  private ArchivedContactRequestsFragment injectArchivedContactRequestsFragment2(ArchivedContactRequestsFragment instance) {
    ContactRequestsFragment_MembersInjector.injectPhoneNumberUtil(instance, providePhoneNumberUtilProvider.get());
    ArchivedContactRequestsFragment_MembersInjector.injectWabiService(instance, wabiServiceProvider.get());
    ArchivedContactRequestsFragment_MembersInjector.injectContactRequestsManager(instance, contactRequestsManagerProvider.get());
    ArchivedContactRequestsFragment_MembersInjector.injectPhoneNumberUtil(instance, providePhoneNumberUtilProvider.get());
    return instance;
  }

  private AboutActivity injectAboutActivity2(AboutActivity instance) {
    AboutActivity_MembersInjector.injectWabiService(instance, wabiServiceProvider.get());
    return instance;
  }

  private WACodeDidntWorkDialogFragment injectWACodeDidntWorkDialogFragment2(
      WACodeDidntWorkDialogFragment instance) {
    WACodeDidntWorkDialogFragment_MembersInjector.injectService(instance, wabiServiceProvider.get());
    return instance;
  }

  /**
   * Injects the analytics prefs singleton into a helper object that the caller creates itself.
   */
  private AnalyticsHelper injectAnalyticsHelper2(AnalyticsHelper instance) {
    AnalyticsHelper_MembersInjector.injectPrefs(instance, analyticsPrefsProvider.get());
    return instance;
  }
  private LoginHelperActivity injectLoginHelperActivity2(LoginHelperActivity instance) {
    LoginHelperActivity_MembersInjector.injectWabiService(instance, wabiServiceProvider.get());
    return instance;
  }

  /**
   * Collects the modules before the component is constructed. The setters reject null through
   * Preconditions.checkNotNull, which throws NullPointerException.
   */
  public static final class Builder {
    private AppModule appModule;

    private WabiApiModule wabiApiModule;

    private CommonModule commonModule;

    private LocationModule locationModule;

    private BillingModule billingModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if setAppModule was never called. Any other module left unset
     * is replaced by a new default instance, so initialize() never reads a null module. Example:
     * builder().setAppModule(m).build() yields a component with default Wabi API, common, location
     * and billing modules.
     */
    public ApplicationComponent build() {
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (wabiApiModule == null) {
        this.wabiApiModule = new WabiApiModule();
      }
      if (commonModule == null) {
        this.commonModule = new CommonModule();
      }
      if (locationModule == null) {
        this.locationModule = new LocationModule();
      }
      if (billingModule == null) {
        this.billingModule = new BillingModule();
      }
      return new DaggerApplicationComponent(this);
    }

    public Builder setAppModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder setCommonModule(CommonModule commonModule) {
      this.commonModule = Preconditions.checkNotNull(commonModule);
      return this;
    }

    public Builder setLocationModule(LocationModule locationModule) {
      this.locationModule = Preconditions.checkNotNull(locationModule);
      return this;
    }
  }
}
