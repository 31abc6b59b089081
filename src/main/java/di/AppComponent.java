/*
 * Builds the SDK's object graph from a parent component and a module object. The constructor
 * creates two kinds of providers: thin nested providers that fetch a value from the parent on
 * every get(), and module factories wrapped by DoubleCheck so each runs once and its result is
 * then shared. The wrapped suppliers are passed into one another, so a factory built later can
 * reuse instances made by earlier ones. The CoreComponent getters read from these suppliers and
 * cast the result; only createTransactionService builds a new object per call.
 */
package di;

import com.garsatia.core.deviceinfo.DeviceInfoProvider;
import com.garsatia.core.transaction.TransactionsManagerApi;

import component.CoreComponent;
import component.ReportingComponentApi;

import logging.Logger2;

import sdk.datastore.ChallengeDataRepository;

import errors.ErrorsHandler;

import sdk.request.ChallengeDataSource;
import sdk.request.InformationRequestSender;

import app.challenge2.ChallengeFactory;

import app.events.MobileEventsManager2;

import app.keys.CertificateRepository;

import challenge.ChallengeSession;

import dagger.internal.Provider;

import app.di2.SharedPreferencesProvider;

import app.timer.CoroutineContextProvider;
import app.timer.Timer;

import serialization.EncoderDecoder;

import network.RetrofitClient;

import app.secure.prefs.KeyValueStore;

import app.root.RootCheckerNative2;
import app.root.RootChecker;

import jose.jwe.JoseCipher;

import cache.CacheStore;

import keystore.KeyStorage;

import location.LocationSource;

import keys.KeysLoader;

import cipher.CryptoService;

import geo.LocationProvider;

/**
 * Wires the SDK's providers from the dependencies exposed by the parent component.
 */
public final class AppComponent implements CoreComponent {

    /**
     * Kept so createTransactionService can ask it for the logger directly; every nested provider
     * below holds this same object.
     */
    public final ReportingComponentApi parent;
    public final ApplicationContextProvider contextProvider;
    public final SessionProvider sessionProvider;
    public final DeviceProvider deviceProvider;
    public final EventProvider eventProvider;
    public final SettingsProvider settingsProvider;
    public final NetworkProvider networkProvider;
    /**
     * Fields typed Provider hold what dagger.internal.DoubleCheck.b returned. Fields of a concrete provider type hold the
     * provider itself, unwrapped.
     */
    public final Provider deviceInfoSupplier;
    /**
     * Not wrapped in DoubleCheck; clientSupplier and storageSupplier both receive this one
     * provider object.
     */
    public final SharedPreferencesProvider cacheProvider;
    public final Provider clientSupplier;
    public final Provider storageSupplier;
    /**
     * Yields the parent's RootCheckerNative2 and goes to ReverseGeocodePickupContinuation,
     * BusinessProfileRepository and AssetsRootCheckerProvider.
     */
    public final StorageProvider apiProvider;
    public final LoggerProvider loggerProvider;
    public final Provider cryptoSupplier;
    public final CryptoProvider cryptoProvider;
    /**
     * Caches the DeviceInfoProvider2 result; transactionsSupplier is its only consumer.
     */
    public final Provider taskSupplier;
    public final Provider transactionsSupplier;
    public final Provider reporterSupplier;
    /**
     * One cached instance is shared by every factory given this supplier: riskSupplier,
     * orderSupplier, workerSupplier, sessionSupplier, transactionsManagerSupplier and
     * deviceInfoSupplier2; getSettings returns that same instance.
     */
    public final Provider configSupplier;
    public final Provider riskSupplier;
    public final Provider orderSupplier;
    public final Provider workerSupplier;
    public final ScheduledTaskProvider schedulerProvider;
    public final WorkerProvider workerProvider;
    public final Provider sensorSupplier;
    public final Provider authSupplier;
    /**
     * Shared by headerSupplier, payloadSupplier, alertSupplier and createTransactionService, so
     * all of them see the same cached object.
     */
    public final Provider tokenSupplier;
    public final Provider headerSupplier;
    public final Provider payloadSupplier;
    /**
     * A SensorProvider yielding the parent's Timer, passed to ChallengeManagerProvider next to
     * analyticsSupplier.
     */
    public final SensorProvider analyticsProvider;
    public final Provider analyticsSupplier;
    public final Provider sessionSupplier;
    public final TaskProvider profileProvider;
    public final Provider trackerSupplier;
    public final Provider transactionsManagerSupplier;
    public final EventTrackerProvider eventTrackerProvider;
    public final Provider connectivitySupplier;
    public final LocationProvider2 locationProvider;
    public final Provider localeSupplier;
    public final Provider deviceInfoSupplier2;
    public final Provider alertSupplier;

    @Override
    public final ChallengeSession getOrderService() {
        return (ChallengeSession) this.sessionSupplier.get();
    }

    @Override
    public final CertificateRepository getConfigStore() {
        return (CertificateRepository) this.workerSupplier.get();
    }

    @Override
    public final DeviceInfoProvider getDeviceInfoProvider() {
        return (DeviceInfoProvider) this.deviceInfoSupplier2.get();
    }

    @Override
    public final ChallengeDataRepository getEventStore() {
        return (ChallengeDataRepository) this.trackerSupplier.get();
    }

    @Override
    public final ErrorsHandler getAnalyticsClient() {
        return (ErrorsHandler) this.analyticsSupplier.get();
    }

    @Override
    public final InformationRequestSender createTransactionService() {
        Logger2 logger = parent.logger();
        dagger.internal.Preconditions.checkNotNullFromComponent(logger);

        ChallengeFactory challengeFactory = (ChallengeFactory) this.tokenSupplier.get();

        return new InformationRequestSender(logger, challengeFactory);
    }

    @Override
    public final ChallengeDataSource getRiskAssessor() {
        return (ChallengeDataSource) this.alertSupplier.get();
    }

    @Override
    public final TransactionsManagerApi getTransactionsManager() {
        return (TransactionsManagerApi) this.transactionsManagerSupplier.get();
    }

    @Override
    public final MobileEventsManager2 getSettings() {
        return (MobileEventsManager2) this.configSupplier.get();
    }

    /**
     * Only creates provider objects and DoubleCheck wrappers; each wrapper calls its factory on
     * first get(). Statements are ordered so that every argument is either a field assigned above
     * or a local made just before, so moving a line means moving what it depends on too.
     */
    public AppComponent(Creative2 diArchitecture, ReportingComponentApi client) {
        this.parent = client;
        // These six take values straight from the parent and stay unwrapped, so each get() asks
        // the parent again.
        this.contextProvider = new ApplicationContextProvider(client);
        this.sessionProvider = new SessionProvider(client);
        this.deviceProvider = new DeviceProvider(client);
        this.eventProvider = new EventProvider(client);
        this.settingsProvider = new SettingsProvider(client);
        this.networkProvider = new NetworkProvider(client);
        // DoubleCheck.provider runs the factory once, on first get(), and hands the same result to
        // every later caller, thread-safely.
        this.deviceInfoSupplier = dagger.internal.DoubleCheck.provider(
                new LayoutVariant(
                        diArchitecture,
                        this.networkProvider
                )
        );
        this.cacheProvider = new SharedPreferencesProvider(
                this.contextProvider,
                this.deviceInfoSupplier
        );
        // clientSupplier and storageSupplier come from the same two inputs, context and
        // cacheProvider, through different factories, and both feed AssetsRootCheckerProvider.
        this.clientSupplier = dagger.internal.DoubleCheck.provider(
                new MetadataStorageUseCaseProvider(
                        diArchitecture,
                        this.contextProvider,
                        this.cacheProvider
                )
        );
        this.storageSupplier = dagger.internal.DoubleCheck.provider(
                new MetadataUseCaseProvider(diArchitecture,
                        this.contextProvider,
                        this.cacheProvider
                )
        );
        this.apiProvider = new StorageProvider(client);
        this.loggerProvider = new LoggerProvider(client);
        // Local only, used by JsonRetrofitClientProvider alone; it reads the parent's apiClient()
        // and is a different object from the field this.apiProvider, a StorageProvider.
        ApiProvider apiProvider = new ApiProvider(client);
        this.cryptoSupplier = dagger.internal.DoubleCheck.provider(
                new JsonRetrofitClientProvider(
                        diArchitecture,
                        apiProvider
                )
        );
        this.cryptoProvider = new CryptoProvider(client);
        // DeviceInfoProvider2 here is a factory class in this package, distinct from the imported
        // DeviceInfoProvider type that getDeviceInfoProvider returns.
        this.taskSupplier = dagger.internal.DoubleCheck.provider(
                new DeviceInfoProvider2(
                        diArchitecture,
                        this.contextProvider,
                        this.cryptoProvider,
                        this.settingsProvider
                )
        );
        // The ThreeDsSdkRequestorProvider result, built from cryptoSupplier and taskSupplier,
        // feeds reporterSupplier, which feeds configSupplier; a change anywhere in this chain
        // reaches every factory given configSupplier.
        this.transactionsSupplier = dagger.internal.DoubleCheck.provider(
                new ThreeDsSdkRequestorProvider(
                        diArchitecture,
                        this.contextProvider,
                        this.cryptoSupplier,
                        this.taskSupplier
                )
        );
        this.reporterSupplier = dagger.internal.DoubleCheck.provider(
                new ThreeDsSdkEventsUseCaseProvider(
                        diArchitecture,
                        this.transactionsSupplier
                )
        );
        // configSupplier's factory takes the cached reporterSupplier plus raw parent providers for
        // the context, CoroutineContextProvider and RootCheckerNative2.
        this.configSupplier = dagger.internal.DoubleCheck.provider(
                new ReverseGeocodePickupContinuation(
                        diArchitecture,
                        this.contextProvider,
                        this.reporterSupplier,
                        this.eventProvider,
                        this.apiProvider
                )
        );
        // riskSupplier and orderSupplier both depend on configSupplier and both go into
        // AssetsRootCheckerProvider and TransactionsManagerProvider; orderSupplier also goes into
        // ChallengeManagerProvider.
        this.riskSupplier = dagger.internal.DoubleCheck.provider(
                new MobileEventsProvider(
                        diArchitecture,
                        this.contextProvider,
                        this.settingsProvider,
                        this.loggerProvider,
                        this.configSupplier
                )
        );
        this.orderSupplier = dagger.internal.DoubleCheck.provider(
                new BusinessProfileRepository(
                        diArchitecture,
                        this.contextProvider,
                        this.settingsProvider,
                        this.loggerProvider,
                        this.apiProvider,
                        this.configSupplier
                )
        );
        // Takes eleven providers besides the module, so riskSupplier, orderSupplier and
        // configSupplier must already be assigned.
        this.workerSupplier = dagger.internal.DoubleCheck.provider(
                new AssetsRootCheckerProvider(
                        diArchitecture,
                        this.contextProvider,
                        this.sessionProvider,
                        this.deviceProvider,
                        this.eventProvider,
                        this.settingsProvider,
                        this.clientSupplier,
                        this.storageSupplier,
                        this.apiProvider,
                        this.riskSupplier,
                        this.orderSupplier,
                        this.configSupplier
                )
        );
        // Both yield a JoseCipher, from schedulerCipher() and workerCipher() respectively;
        // ChallengeManagerProvider and TransactionsManagerProvider receive them in that order.
        this.schedulerProvider = new ScheduledTaskProvider(client);
        this.workerProvider = new WorkerProvider(client);
        // sensorSupplier needs only the context provider; ChallengeManagerProvider is its single
        // consumer.
        this.sensorSupplier = dagger.internal.DoubleCheck.provider(
                new SecurityServiceProvider(
                        diArchitecture,
                        this.contextProvider
                )
        );
        // Local only: supplies the parent's errorReporterClient() to NavOfferArgs alone.
        ErrorReporterProvider errorReporterProvider = new ErrorReporterProvider(client);
        this.authSupplier = dagger.internal.DoubleCheck.provider(
                new NavOfferArgs(
                        diArchitecture,
                        this.networkProvider,
                        errorReporterProvider,
                        this.contextProvider
                )
        );
        // tokenSupplier's factory takes authSupplier, so the NavOfferArgs result reaches the rest
        // of the graph only through it.
        this.tokenSupplier = dagger.internal.DoubleCheck.provider(
                new CoroutineRetry(
                        diArchitecture,
                        this.contextProvider,
                        this.authSupplier
                )
        );
        // headerSupplier and payloadSupplier both draw on tokenSupplier and both go into
        // ChallengeManagerProvider below.
        this.headerSupplier = dagger.internal.DoubleCheck.provider(
                new ChallengeRequestUseCaseProvider(
                        diArchitecture,
                        this.tokenSupplier
                )
        );
        this.payloadSupplier = dagger.internal.DoubleCheck.provider(
                new ErrorMessageUseCaseProvider(
                        diArchitecture,
                        this.contextProvider,
                        this.tokenSupplier
                )
        );
        this.analyticsProvider = new SensorProvider(client);
        // AnalyticsProvider makes a new handler per get(), so this wrapper is what keeps it to one
        // instance.
        this.analyticsSupplier = dagger.internal.DoubleCheck.provider(new AnalyticsProvider(diArchitecture));
        // Needs schedulerProvider, workerProvider, sensorSupplier, headerSupplier,
        // payloadSupplier, analyticsProvider and analyticsSupplier, so it comes after all of them.
        this.sessionSupplier = dagger.internal.DoubleCheck.provider(
                new ChallengeManagerProvider(
                        diArchitecture,
                        this.contextProvider,
                        this.schedulerProvider,
                        this.workerProvider,
                        this.settingsProvider,
                        this.eventProvider,
                        this.orderSupplier,
                        this.sensorSupplier,
                        this.headerSupplier,
                        this.payloadSupplier,
                        this.analyticsProvider,
                        this.analyticsSupplier,
                        this.configSupplier
                )
        );
        this.profileProvider = new TaskProvider(client);
        // Local ProfileProvider for FareLoader alone, yielding KeyStorage; the field
        // this.profileProvider assigned just above is a TaskProvider that yields CacheStore.
        ProfileProvider profileProvider = new ProfileProvider(client);
        this.trackerSupplier = dagger.internal.DoubleCheck.provider(
                new FareLoader(
                        diArchitecture,
                        this.contextProvider,
                        this.settingsProvider,
                        profileProvider
                )
        );
        // Shares sessionSupplier with getOrderService and trackerSupplier with getEventStore, so
        // those getters and this manager see the same instances.
        this.transactionsManagerSupplier = dagger.internal.DoubleCheck.provider(
                new TransactionsManagerProvider(
                        diArchitecture,
                        this.contextProvider,
                        this.schedulerProvider,
                        this.workerProvider,
                        this.sessionSupplier,
                        this.eventProvider,
                        this.settingsProvider,
                        this.profileProvider,
                        this.trackerSupplier,
                        this.riskSupplier,
                        this.orderSupplier,
                        this.configSupplier
                )
        );
        this.eventTrackerProvider = new EventTrackerProvider(client);
        // Local only: the parent's RootChecker, used just by SecurityInfoProvider.
        ConnectivityProvider connectivityProvider = new ConnectivityProvider(client);
        this.connectivitySupplier = dagger.internal.DoubleCheck.provider(
                new SecurityInfoProvider(
                        diArchitecture,
                        this.cryptoProvider,
                        this.contextProvider,
                        this.loggerProvider,
                        connectivityProvider
                )
        );
        this.locationProvider = new LocationProvider2(client);
        // ModuleProvider's new FeatureChecker per get() is cached here, and that one instance goes
        // to DeviceInfoCollectorProvider.
        this.localeSupplier = dagger.internal.DoubleCheck.provider(new ModuleProvider(diArchitecture));
        // Takes connectivitySupplier and localeSupplier, so both are built first; its cached
        // result is what getDeviceInfoProvider returns.
        this.deviceInfoSupplier2 = dagger.internal.DoubleCheck.provider(
                new DeviceInfoCollectorProvider(
                        diArchitecture,
                        this.cryptoProvider,
                        this.contextProvider,
                        this.settingsProvider,
                        this.eventTrackerProvider,
                        this.connectivitySupplier,
                        this.eventProvider,
                        this.locationProvider,
                        this.localeSupplier,
                        this.configSupplier
                )
        );
        // The last assignment; its factory takes the same context and token providers as
        // payloadSupplier's.
        this.alertSupplier = dagger.internal.DoubleCheck.provider(
                new ChallengeUseCaseProvider(
                        diArchitecture,
                        this.contextProvider,
                        this.tokenSupplier
                )
        );
    }

    /**
     * Each nested provider keeps the parent component and asks it again on every get(), passing
     * the result through dagger.internal.Preconditions.c before returning it. This one yields the parent's Logger2, and
     * it is used as contextProvider.
     */
    public static final class ApplicationContextProvider implements Provider {

        public final ReportingComponentApi component;

        public ApplicationContextProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            Logger2 localInstance = component.logger();
            // checkNotNullFromComponent throws NullPointerException when the parent returns null,
            // so none of these nested providers hands out null.
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * Yields app.setup.AppComponent, a different class; the full name is needed because
     * AppComponent alone means the enclosing class here.
     */
    public static final class SessionProvider implements Provider {

        public final ReportingComponentApi component;

        public SessionProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            app.setup.AppComponent localInstance = component.setupComponent();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * Yields the parent's KeysLoader; only AssetsRootCheckerProvider receives it.
     */
    public static final class DeviceProvider implements Provider {

        public final ReportingComponentApi component;

        public DeviceProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            KeysLoader localInstance = component.keysLoader();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * Yields the parent's CoroutineContextProvider and goes to five factories, among them
     * ChallengeManagerProvider and TransactionsManagerProvider.
     */
    public static final class EventProvider implements Provider {

        public final ReportingComponentApi component;

        public EventProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            CoroutineContextProvider localInstance = component.coroutineContextProvider();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * Yields the parent's EncoderDecoder; eight factories receive it.
     */
    public static final class SettingsProvider implements Provider {

        public final ReportingComponentApi component;

        public SettingsProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            EncoderDecoder localInstance = component.encoderDecoder();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * One of three RetrofitClient providers, each reading its own parent method: networkClient()
     * here, apiClient() in ApiProvider and errorReporterClient() in ErrorReporterProvider, so
     * which one a factory gets decides which client it uses.
     */
    public static final class NetworkProvider implements Provider {

        public final ReportingComponentApi component;

        public NetworkProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            RetrofitClient localInstance = component.networkClient();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    public static final class StorageProvider implements Provider {

        public final ReportingComponentApi component;

        public StorageProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            RootCheckerNative2 localInstance = component.rootCheckerNative();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * Yields the parent's KeyValueStore; it goes to MobileEventsProvider,
     * BusinessProfileRepository and SecurityInfoProvider.
     */
    public static final class LoggerProvider implements Provider {

        public final ReportingComponentApi component;

        public LoggerProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            KeyValueStore localInstance = component.keyValueStore();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    public static final class ApiProvider implements Provider {

        public final ReportingComponentApi component;

        public ApiProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            RetrofitClient localInstance = component.apiClient();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * Yields the parent's CryptoService; it has no link to cryptoSupplier, which caches the
     * JsonRetrofitClientProvider result.
     */
    public static final class CryptoProvider implements Provider {

        public final ReportingComponentApi component;

        public CryptoProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            CryptoService localInstance = component.cryptoService();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    public static final class ScheduledTaskProvider implements Provider {

        public final ReportingComponentApi component;

        public ScheduledTaskProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            JoseCipher localInstance = component.schedulerCipher();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * Yields workerCipher() and sits in the field workerProvider, which is not the same as
     * workerSupplier.
     */
    public static final class WorkerProvider implements Provider {

        public final ReportingComponentApi component;

        public WorkerProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            JoseCipher localInstance = component.workerCipher();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    public static final class ErrorReporterProvider implements Provider {

        public final ReportingComponentApi component;

        public ErrorReporterProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            RetrofitClient localInstance = component.errorReporterClient();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * Yields the parent's Timer; it is held in the field analyticsProvider.
     */
    public static final class SensorProvider implements Provider {

        public final ReportingComponentApi component;

        public SensorProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            Timer localInstance = component.timer();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * Yields the parent's CacheStore; only TransactionsManagerProvider receives it.
     */
    public static final class TaskProvider implements Provider {

        public final ReportingComponentApi component;

        public TaskProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            CacheStore localInstance = component.cacheStore();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    public static final class ProfileProvider implements Provider {

        public final ReportingComponentApi component;

        public ProfileProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            KeyStorage localInstance = component.keyStorage();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * Yields the parent's LocationSource, given to DeviceInfoCollectorProvider alongside the
     * LocationProvider from LocationProvider2.
     */
    public static final class EventTrackerProvider implements Provider {

        public final ReportingComponentApi component;

        public EventTrackerProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            LocationSource localInstance = component.locationSource();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * Yields the parent's RootChecker, while StorageProvider yields RootCheckerNative2.
     */
    public static final class ConnectivityProvider implements Provider {

        public final ReportingComponentApi component;

        public ConnectivityProvider(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            RootChecker localInstance = component.rootChecker();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

    /**
     * Yields the parent's geo.LocationProvider; only DeviceInfoCollectorProvider receives it.
     */
    public static final class LocationProvider2 implements Provider {

        public final ReportingComponentApi component;

        public LocationProvider2(ReportingComponentApi component) {
            this.component = component;
        }

        @Override
        public final Object get() {
            LocationProvider localInstance = component.locationProvider();
            dagger.internal.Preconditions.checkNotNullFromComponent(localInstance);
            return localInstance;
        }

    }

}
