/*
 * Wires the SDK's object graph. A builder takes an Android Context, and build() then creates fresh
 * module objects and a component that links each factory to the providers it depends on. The
 * component fills all its provider fields once, in its constructor. Many are wrapped in
 * DoubleCheck so they yield one instance per component, while the rest add no caching of their
 * own. inject() hands NuDetectSDK lazy handles into that graph, and getRemoteSource() exposes the
 * shared remote data source directly.
 */
package com.solvolia.nudetect.di.dagger.component;

import android.content.Context;

import com.solvolia.nudetect.NuDetectComposableListener_Factory;
import com.solvolia.nudetect.NuDetectSDK;
import com.solvolia.nudetect.NuDetectSDK_MembersInjector;
import com.solvolia.nudetect.data.local.ClassChecker_Factory;
import com.solvolia.nudetect.data.local.LocationCache_Factory;
import com.solvolia.nudetect.data.local.LocationLifecycle_Factory;
import com.solvolia.nudetect.data.local.LocationPermissions_Factory;
import com.solvolia.nudetect.data.local.LocationUpdater_Factory;
import com.solvolia.nudetect.data.local.NuCookieStore_Factory;
import com.solvolia.nudetect.data.local.NuHttpCookieSerializer_Factory;
import com.solvolia.nudetect.data.local.SymmetricalEncryption_Factory;
import com.solvolia.nudetect.data.local.factory.LocationErrorFactory_Factory;
import com.solvolia.nudetect.data.local.factory.LocationRequestFactory_Factory;
import com.solvolia.nudetect.data.local.factory.LocationToStringFactory_Factory;
import com.solvolia.nudetect.data.local.ipr.IPRConfigurationLogger_Factory;
import com.solvolia.nudetect.data.local.ipr.SensorEventObserver_Factory;
import com.solvolia.nudetect.data.local.source.DeviceDataSourceImpl_Factory;
import com.solvolia.nudetect.data.local.source.LocationDataSourceImpl_Factory;
import com.solvolia.nudetect.data.local.source.NuCookieDataSourceImpl_Factory;
import com.solvolia.nudetect.data.local.source.PayloadObfuscatorDataSourceImpl_Factory;
import com.solvolia.nudetect.data.remote.factory.RestAPIServiceFactory_Factory;
import com.solvolia.nudetect.data.remote.source.RemoteDataSourceImpl_Factory;
import com.solvolia.nudetect.di.dagger.module.IPREventsModule;
import com.solvolia.nudetect.di.dagger.module.IPREventsModule_ProvidesSensorEventSchedulerFactory;
import com.solvolia.nudetect.di.dagger.module.LocationModule;
import com.solvolia.nudetect.di.dagger.module.LocationModule_ProvidesGoogleApiFactory;
import com.solvolia.nudetect.di.dagger.module.LocationModule_ProvidesLocationCoroutineProviderFactory;
import com.solvolia.nudetect.di.dagger.module.LocationModule_ProvidesLocationProviderClientFactory;
import com.solvolia.nudetect.di.dagger.module.NetworkModule;
import com.solvolia.nudetect.di.dagger.module.NetworkModule_ProvidesBaseUrlFactory;
import com.solvolia.nudetect.di.dagger.module.NetworkModule_ProvidesGsonFactory;
import com.solvolia.nudetect.di.dagger.module.NetworkModule_ProvidesNDRestAPIFactory;
import com.solvolia.nudetect.di.dagger.module.NetworkModule_ProvidesSSLContextFactory;
import com.solvolia.nudetect.di.dagger.module.NetworkModule_ProvidesTrustManagerFactoryFactory;
import com.solvolia.nudetect.di.dagger.module.TaskModule;
import com.solvolia.nudetect.di.dagger.module.TaskModule_ProvidesDeviceAttributesProviderFactory;
import com.solvolia.nudetect.di.dagger.module.TaskModule_ProvidesTaskCoroutineProviderFactory;
import com.solvolia.nudetect.di.dagger.module.UseCaseModule;
import com.solvolia.nudetect.di.dagger.module.UseCaseModule_ProvidesExecutionCoroutineFactory;
import com.solvolia.nudetect.domain.source.RemoteDataSource;
import com.solvolia.nudetect.domain.usecase.DisableLocationProcessingUseCase_Factory;
import com.solvolia.nudetect.domain.usecase.GetLastLocationUseCase_Factory;
import com.solvolia.nudetect.domain.usecase.InitializationUseCase_Factory;
import com.solvolia.nudetect.domain.usecase.factory.InitParamFactory_Factory;
import com.solvolia.nudetect.presentation.InitializationTask_Factory;
import com.solvolia.nudetect.presentation.LocationProcessingTask_Factory;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DaggerNDSdkComponent {


  private DaggerNDSdkComponent() {
  }

  /**
   * Each call returns a new builder. Each build() makes an independent component with its own
   * single-instance objects.
   */
  public static NDSdkComponent.Builder builder() {
    return new Builder();
  }

  static final class Builder implements NDSdkComponent.Builder {
    private Context context;

    @Override
    public NDSdkComponent.Builder bindsContext(Context context) {
      // Rejects null immediately with NullPointerException, so the failure points at the caller
      // rather than at build(). Calling this twice keeps the last context.
      this.context = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public NDSdkComponent build() {
      // Throws IllegalStateException if bindsContext was never called, because contextProvider and
      // every object needing a Context depend on this value.
      Preconditions.checkBuilderRequirement(context, Context.class);
      // New module objects are created for each build, so two components never share module state.
      // The argument order must match the NDSdkComponentImpl constructor.
      return new NDSdkComponentImpl(new NetworkModule(), new LocationModule(), new TaskModule(), new UseCaseModule(), new IPREventsModule(), context);
    }
  }

  /**
   * Holds one provider per binding. Fields set through DoubleCheck.provider return the same object
   * from every get() for the life of this component. The other fields delegate straight to their
   * factories.
   */
  static final class NDSdkComponentImpl implements NDSdkComponent {
    private final NDSdkComponentImpl component;

    private Provider locationProviderClientProvider;

    private Provider locationCoroutineProvider;

    private Provider googleApiProvider;

    private Provider initializationUseCaseFactory;

    private Provider classCheckerProvider;

    /**
     * No caching is added here. The location error factory and the location data source each pull
     * from this provider separately.
     */
    private Provider locationPermissions;

    /**
     * This raw factory is used only to build the cached wrapper below, and only the wrapper is
     * given to dependants, so at most one device data source is built. The location, payload and
     * remote data source fields follow the same pairing.
     */
    private Provider deviceDataSourceFactory;

    private Provider deviceDataSourceProvider;

    private Provider locationCacheFactory;

    private Provider locationLifecycleFactory;

    private Provider locationUpdaterFactory;

    private Provider locationErrorFactory;

    private Provider locationDataSourceFactory;

    private Provider locationDataSourceProvider;

    private Provider payloadObfuscatorFactory;

    private Provider payloadObfuscatorProvider;

    private Provider restAPIServiceFactoryProvider;

    private Provider baseUrlProvider;

    private Provider nuHttpCookieSerializerProvider;

    private Provider nuCookieStoreProvider;

    private Provider nuCookieDataSourceImplProvider;

    private Provider trustManagerFactoryProvider;

    private Provider sSLContextProvider;

    private Provider nDRestAPIProvider;

    private Provider gsonProvider;

    private Provider remoteDataSourceFactory;

    private Provider remoteDataSourceProvider;

    private Provider executionCoroutineProvider;

    private Provider contextProvider;

    private Provider taskCoroutineProvider;

    private Provider initializationTaskProvider;

    private Provider disableLocationProcessingUseCaseFactory;

    private Provider getLastLocationUseCaseFactory;

    private Provider locationProcessingTaskFactory;

    private Provider iPRConfigurationLoggerProvider;

    private Provider sensorEventSchedulerProvider;

    private Provider sensorEventObserverProvider;

    private Provider nuDetectComposableListenerProvider;

    private Provider deviceAttributesProvider;

    NDSdkComponentImpl(NetworkModule networkModule, LocationModule locationModule, TaskModule taskModule, UseCaseModule useCaseModule, IPREventsModule iPREventsModule, Context context) {
      this.component = this;
      initialize(networkModule, locationModule, taskModule, useCaseModule, iPREventsModule, context);
    }

    /**
     * Order matters. Each create() call copies the current value of the fields it receives, so a
     * provider must be assigned before any line that passes it on. For example, moving the
     * contextProvider assignment below the location client line would hand that factory a null
     * provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(NetworkModule networkModule, LocationModule locationModule,
        TaskModule taskModule, UseCaseModule useCaseModule, IPREventsModule iPREventsModule,
        Context contextParam) {
      // Scoped with DoubleCheck, so the logger given to inject and the one given to the composable
      // listener are the same object.
      this.iPRConfigurationLoggerProvider = DoubleCheck.provider(IPRConfigurationLogger_Factory.create());
      // Assigned early because the location client, location permissions, lifecycle, cookie store
      // and composable listener all take this provider.
      this.contextProvider = InstanceFactory.create(contextParam);
      this.locationProviderClientProvider = DoubleCheck.provider(LocationModule_ProvidesLocationProviderClientFactory.create(locationModule, this.contextProvider));
      this.locationCoroutineProvider = LocationModule_ProvidesLocationCoroutineProviderFactory.create(locationModule);
      this.googleApiProvider = DoubleCheck.provider(LocationModule_ProvidesGoogleApiFactory.create(locationModule));
      this.classCheckerProvider = DoubleCheck.provider(ClassChecker_Factory.create());
      this.locationPermissions = LocationPermissions_Factory.create(this.contextProvider, this.googleApiProvider);
      this.deviceDataSourceFactory = DeviceDataSourceImpl_Factory.create(this.classCheckerProvider);
      // Scoping here means the initialization, disable-processing and last-location use cases
      // share one DeviceDataSourceImpl per component.
      this.deviceDataSourceProvider = DoubleCheck.provider(this.deviceDataSourceFactory);
      this.locationCacheFactory = LocationCache_Factory.create(this.locationProviderClientProvider, this.locationCoroutineProvider);
      this.locationLifecycleFactory = LocationLifecycle_Factory.create(this.contextProvider);
      this.locationUpdaterFactory = LocationUpdater_Factory.create(this.locationProviderClientProvider, LocationRequestFactory_Factory.create(), this.locationCoroutineProvider);
      // Because the permissions provider is unscoped, each LocationErrorFactory built here
      // requests its own LocationPermissions.
      this.locationErrorFactory = LocationErrorFactory_Factory.create(this.locationPermissions);
      // Example: the first get() on locationDataSourceProvider runs this factory once. That run
      // asks the cache, lifecycle, updater, error and permissions providers, so
      // LocationPermissions is requested twice: once inside the error factory and once directly.
      this.locationDataSourceFactory = LocationDataSourceImpl_Factory.create(this.locationCacheFactory, this.locationLifecycleFactory, this.locationUpdaterFactory, this.locationErrorFactory, LocationToStringFactory_Factory.create(), this.locationPermissions);
      // The three location-related use cases above all receive this provider, so they hold the
      // same location data source instance.
      this.locationDataSourceProvider = DoubleCheck.provider(this.locationDataSourceFactory);
      this.payloadObfuscatorFactory = PayloadObfuscatorDataSourceImpl_Factory.create(SymmetricalEncryption_Factory.create());
      this.payloadObfuscatorProvider = DoubleCheck.provider(this.payloadObfuscatorFactory);
      this.baseUrlProvider = NetworkModule_ProvidesBaseUrlFactory.create(networkModule);
      this.nuHttpCookieSerializerProvider = DoubleCheck.provider(NuHttpCookieSerializer_Factory.create());
      this.nuCookieStoreProvider = DoubleCheck.provider(NuCookieStore_Factory.create(this.contextProvider, this.nuHttpCookieSerializerProvider));
      this.nuCookieDataSourceImplProvider = DoubleCheck.provider(NuCookieDataSourceImpl_Factory.create(this.nuCookieStoreProvider));
      this.trustManagerFactoryProvider = DoubleCheck.provider(NetworkModule_ProvidesTrustManagerFactoryFactory.create(networkModule));
      this.sSLContextProvider = DoubleCheck.provider(NetworkModule_ProvidesSSLContextFactory.create(networkModule));
      // Depends on the cookie source and both TLS objects, so all three must already be assigned.
      // All four are cached, so the TLS objects are created once per component, on first use.
      this.restAPIServiceFactoryProvider = DoubleCheck.provider(RestAPIServiceFactory_Factory.create(this.nuCookieDataSourceImplProvider, this.trustManagerFactoryProvider, this.sSLContextProvider));
      // baseUrlProvider and restAPIServiceFactoryProvider must be set above this line. DoubleCheck
      // makes the resulting API a single instance per component.
      this.nDRestAPIProvider = DoubleCheck.provider(NetworkModule_ProvidesNDRestAPIFactory.create(networkModule, this.baseUrlProvider, this.restAPIServiceFactoryProvider));
      this.gsonProvider = DoubleCheck.provider(NetworkModule_ProvidesGsonFactory.create(networkModule));
      this.remoteDataSourceFactory = RemoteDataSourceImpl_Factory.create(this.nDRestAPIProvider, this.gsonProvider);
      this.remoteDataSourceProvider = DoubleCheck.provider(this.remoteDataSourceFactory);
      this.executionCoroutineProvider = UseCaseModule_ProvidesExecutionCoroutineFactory.create(useCaseModule);
      // InitParamFactory_Factory.create() has no stored field, so it is passed inline. The other
      // five dependencies must already be assigned, in the order the factory's create() expects.
      this.initializationUseCaseFactory = InitializationUseCase_Factory.create(this.deviceDataSourceProvider, this.locationDataSourceProvider, this.payloadObfuscatorProvider, this.remoteDataSourceProvider, InitParamFactory_Factory.create(), this.executionCoroutineProvider);
      this.taskCoroutineProvider = TaskModule_ProvidesTaskCoroutineProviderFactory.create(taskModule);
      // Unscoped, so each request for an InitializationTask goes back to its factory. inject keeps
      // only the first result per Lazy handle.
      this.initializationTaskProvider = InitializationTask_Factory.create(this.initializationUseCaseFactory, this.taskCoroutineProvider);
      this.disableLocationProcessingUseCaseFactory = DisableLocationProcessingUseCase_Factory.create(this.locationDataSourceProvider, this.deviceDataSourceProvider);
      this.getLastLocationUseCaseFactory = GetLastLocationUseCase_Factory.create(this.deviceDataSourceProvider, this.locationDataSourceProvider);
      this.locationProcessingTaskFactory = LocationProcessingTask_Factory.create(this.disableLocationProcessingUseCaseFactory, this.getLastLocationUseCaseFactory);
      // The scheduler binding is unscoped, but its only user is the cached observer below. The
      // scheduler is therefore requested once per component, when the observer is first built.
      this.sensorEventSchedulerProvider = IPREventsModule_ProvidesSensorEventSchedulerFactory.create(iPREventsModule);
      this.sensorEventObserverProvider = DoubleCheck.provider(SensorEventObserver_Factory.create(this.sensorEventSchedulerProvider));
      // Takes the same cached logger and sensor observer that inject hands to the SDK, plus the
      // context.
      this.nuDetectComposableListenerProvider = DoubleCheck.provider(NuDetectComposableListener_Factory.create(this.iPRConfigurationLoggerProvider, this.sensorEventObserverProvider, this.contextProvider));
      this.deviceAttributesProvider = DoubleCheck.provider(TaskModule_ProvidesDeviceAttributesProviderFactory.create(taskModule));
    }

    @Override
    public void inject(NuDetectSDK nuDetectSDK) {
      // Each DoubleCheck.lazy handle resolves its provider on its first get() and returns that
      // result afterwards. Until then, nothing in that branch of the graph is constructed.
      // Repeated inject calls create new handles, which for unscoped bindings such as the tasks
      // may resolve to different objects.
      NuDetectSDK_MembersInjector.injectConfigurationLogger(nuDetectSDK, DoubleCheck.lazy(iPRConfigurationLoggerProvider));
      NuDetectSDK_MembersInjector.injectInitializationTask(nuDetectSDK, DoubleCheck.lazy(initializationTaskProvider));
      NuDetectSDK_MembersInjector.injectLocationProcessingTask(nuDetectSDK, DoubleCheck.lazy(locationProcessingTaskFactory));
      NuDetectSDK_MembersInjector.injectComposableListener(nuDetectSDK, DoubleCheck.lazy(nuDetectComposableListenerProvider));
      NuDetectSDK_MembersInjector.injectSensorEventObserver(nuDetectSDK, DoubleCheck.lazy(sensorEventObserverProvider));
      NuDetectSDK_MembersInjector.injectDeviceAttributesProvider(nuDetectSDK, DoubleCheck.lazy(deviceAttributesProvider));
    }

    @Override
    public RemoteDataSource getRemoteSource() {
      // Returns the cached RemoteDataSourceImpl. The first get() on this provider, from here or
      // through an initialization use case, builds the API chain including the cookie store and
      // TLS objects. Later calls reuse that chain.
      return (RemoteDataSource) remoteDataSourceProvider.get();
    }
  }
}
