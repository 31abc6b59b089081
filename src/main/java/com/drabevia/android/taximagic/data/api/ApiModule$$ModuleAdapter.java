/*
 * Registers ApiModule's provider methods with the injector as keyed bindings and turns each
 * request for a binding into a direct call on the module. getBindings contributes one adapter per
 * provider method under a string key. The linker then calls attach on each adapter, which looks up
 * the bindings for that method's parameters by key, and get later pulls those values and passes
 * them to the module method. Values flow from the host URL to the Endpoint, from OkHttpClient to
 * the Client, from Endpoint, Client and ApiHeaders to the RestAdapter, and from the RestAdapter to
 * each service interface, all through the one module instance given to getBindings.
 */
package com.drabevia.android.taximagic.data.api;

import android.app.Application;

import com.drabevia.android.taximagic.data.api.service.ConcurUserStatusService;
import com.drabevia.android.taximagic.data.api.service.RideHistoryDetailService;
import com.drabevia.android.taximagic.data.api.service.RideHistoryService;
import com.squareup.okhttp.OkHttpClient;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;
import retrofit.client.Client;

public final class ApiModule$$ModuleAdapter extends ModuleAdapter<ApiModule> {
  /**
   * No injection points, static injections or included modules are declared, so the adapter offers
   * only the provider bindings below.
   */
  private static final String[] INJECTS = { };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { };

  public ApiModule$$ModuleAdapter() {
    // The flags after the arrays mirror the module annotation: it does not override other
    // bindings, it is not complete, and it is a library, so parameters such as OkHttpClient and
    // Application may be bound by other modules and unused bindings are not reported.
    super(com.drabevia.android.taximagic.data.api.ApiModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public void getBindings(BindingsGroup map, ApiModule module) {
    map.contributeProvidesBinding("@com.drabevia.android.taximagic.data.api.HostUrl()/java.lang.String", new ProvideBaseUrlProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.Endpoint", new ProvideEndpointProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.client.Client", new ProvideClientProvidesAdapter(module));
    map.contributeProvidesBinding("retrofit.RestAdapter", new ProvideRestAdapterProvidesAdapter(module));
    map.contributeProvidesBinding("com.drabevia.android.taximagic.data.api.service.RideHistoryService", new ProvideRideHistoryServiceProvidesAdapter(module));
    map.contributeProvidesBinding("com.drabevia.android.taximagic.data.api.service.RideHistoryDetailService", new ProvideRideHistoryDetailServideProvidesAdapter(module));
    map.contributeProvidesBinding("com.drabevia.android.taximagic.data.api.service.ConcurUserStatusService", new ProvideConcurUserStatusServiceProvidesAdapter(module));
  }

  /**
   * Uses the implicit no-argument constructor, since ApiModule declares none.
   */
  @Override public ApiModule newModule() {
    return new com.drabevia.android.taximagic.data.api.ApiModule();
  }

  public static final class ProvideBaseUrlProvidesAdapter extends ProvidesBinding<String> implements Provider<String> {
    private final ApiModule module;

    public ProvideBaseUrlProvidesAdapter(ApiModule module) {
      // IS_SINGLETON matches the @Singleton on provideBaseUrl, so the URL is built once per graph.
      super("@com.drabevia.android.taximagic.data.api.HostUrl()/java.lang.String", IS_SINGLETON, "com.drabevia.android.taximagic.data.api.ApiModule", "provideBaseUrl");
      this.module = module;
      c(true);
    }

    @Override
    public String get() {
      return module.provideBaseUrl();
    }
  }

  /**
   * Endpoint binding; both of its inputs are resolved by attach, which has to run before get.
   */
  public static final class ProvideEndpointProvidesAdapter extends ProvidesBinding<Endpoint> implements Provider<Endpoint> {
    /**
     * Null until attach runs, so calling get first would throw a NullPointerException.
     */
    private Binding<String> baseUrl;

    private Binding<Application> application;

    private final ApiModule module;

    public ProvideEndpointProvidesAdapter(ApiModule module) {
      super("retrofit.Endpoint", IS_SINGLETON, "com.drabevia.android.taximagic.data.api.ApiModule", "provideEndpoint");
      this.module = module;
      c(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Same qualified key as contributed in getBindings, so this resolves to
      // ProvideBaseUrlProvidesAdapter; ApiModule.class is recorded as the module that needed it.
      baseUrl = (Binding<String>) linker.requestBinding("@com.drabevia.android.taximagic.data.api.HostUrl()/java.lang.String", ApiModule.class, getClass().getClassLoader());
      // Application is not contributed by this module; the linker has to find it in another
      // module, which the false complete flag allows.
      application = (Binding<Application>) linker.requestBinding("android.app.Application", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Listing both parameters lets the graph link and check them before this binding is used.
      getBindings.add(baseUrl);
      getBindings.add(application);
    }

    @Override
    public Endpoint get() {
      // Argument order follows provideEndpoint: URL first, then Application.
      return module.provideEndpoint(baseUrl.get(), application.get());
    }
  }

  /**
   * Binding that wraps the injected OkHttpClient as Retrofit's Client.
   */
  public static final class ProvideClientProvidesAdapter extends ProvidesBinding<Client> implements Provider<Client> {
    private Binding<OkHttpClient> okHttpClient;

    private final ApiModule module;

    public ProvideClientProvidesAdapter(ApiModule module) {
      super("retrofit.client.Client", IS_SINGLETON, "com.drabevia.android.taximagic.data.api.ApiModule", "provideClient");
      this.module = module;
      c(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // OkHttpClient is not contributed here either, so another module in the graph must bind it.
      okHttpClient = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(okHttpClient);
    }

    @Override
    public Client get() {
      return module.provideClient(okHttpClient.get());
    }
  }

  /**
   * Combines the Endpoint, Client and ApiHeaders into the single RestAdapter that every service
   * binding below requests.
   */
  public static final class ProvideRestAdapterProvidesAdapter extends ProvidesBinding<RestAdapter> implements Provider<RestAdapter> {
    private Binding<Endpoint> endpoint;

    private Binding<Client> client;

    private Binding<ApiHeaders> headers;

    private final ApiModule module;

    public ProvideRestAdapterProvidesAdapter(ApiModule module) {
      super("retrofit.RestAdapter", IS_SINGLETON, "com.drabevia.android.taximagic.data.api.ApiModule", "provideRestAdapter");
      this.module = module;
      c(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // The Endpoint and Client keys match those contributed above; the ApiHeaders key matches the
      // provide key registered by ApiHeaders$$InjectAdapter.
      endpoint = (Binding<Endpoint>) linker.requestBinding("retrofit.Endpoint", ApiModule.class, getClass().getClassLoader());
      client = (Binding<Client>) linker.requestBinding("retrofit.client.Client", ApiModule.class, getClass().getClassLoader());
      headers = (Binding<ApiHeaders>) linker.requestBinding("com.drabevia.android.taximagic.data.api.ApiHeaders", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(endpoint);
      getBindings.add(client);
      getBindings.add(headers);
    }

    @Override
    public RestAdapter get() {
      // Order matches provideRestAdapter(endpoint, client, headers); headers becomes the request
      // interceptor.
      return module.provideRestAdapter(endpoint.get(), client.get(), headers.get());
    }
  }

  /**
   * The three service adapters differ only in key, module method and return type, and each asks
   * for the same RestAdapter key.
   */
  public static final class ProvideRideHistoryServiceProvidesAdapter extends ProvidesBinding<RideHistoryService> implements Provider<RideHistoryService> {
    private Binding<RestAdapter> restAdapter;

    private final ApiModule module;

    public ProvideRideHistoryServiceProvidesAdapter(ApiModule module) {
      super("com.drabevia.android.taximagic.data.api.service.RideHistoryService", IS_SINGLETON, "com.drabevia.android.taximagic.data.api.ApiModule", "provideRideHistoryService");
      this.module = module;
      c(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      // Because the RestAdapter binding is a singleton, all services built from it share one
      // endpoint, client and header interceptor.
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public RideHistoryService get() {
      // The service binding is itself a singleton, so create runs once per graph for this
      // interface.
      return module.provideRideHistoryService(restAdapter.get());
    }
  }

  public static final class ProvideRideHistoryDetailServideProvidesAdapter extends ProvidesBinding<RideHistoryDetailService> implements Provider<RideHistoryDetailService> {
    private Binding<RestAdapter> restAdapter;

    private final ApiModule module;

    public ProvideRideHistoryDetailServideProvidesAdapter(ApiModule module) {
      super("com.drabevia.android.taximagic.data.api.service.RideHistoryDetailService", IS_SINGLETON, "com.drabevia.android.taximagic.data.api.ApiModule", "provideRideHistoryDetailServide");
      this.module = module;
      c(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public RideHistoryDetailService get() {
      // Calls provideRideHistoryDetailServide as it is named in ApiModule; renaming it there means
      // changing this call and the method name passed to super.
      return module.provideRideHistoryDetailServide(restAdapter.get());
    }
  }

  /**
   * Same pattern as the two ride history service adapters, keyed by ConcurUserStatusService.
   */
  public static final class ProvideConcurUserStatusServiceProvidesAdapter extends ProvidesBinding<ConcurUserStatusService> implements Provider<ConcurUserStatusService> {
    private Binding<RestAdapter> restAdapter;

    private final ApiModule module;

    public ProvideConcurUserStatusServiceProvidesAdapter(ApiModule module) {
      super("com.drabevia.android.taximagic.data.api.service.ConcurUserStatusService", IS_SINGLETON, "com.drabevia.android.taximagic.data.api.ApiModule", "provideConcurUserStatusService");
      this.module = module;
      c(true);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void attach(Linker linker) {
      restAdapter = (Binding<RestAdapter>) linker.requestBinding("retrofit.RestAdapter", ApiModule.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(restAdapter);
    }

    @Override
    public ConcurUserStatusService get() {
      return module.provideConcurUserStatusService(restAdapter.get());
    }
  }
}
