/*
 * Registers DataModule's five provider methods with Dagger's object graph. getBindings creates one
 * binding per provided type, keyed by its type name. Each binding's attach asks the Linker for the
 * bindings of its parameters, and get calls the matching DataModule method with their values.
 * getDependencies reports those same bindings to the graph. attach must run before get, since the
 * dependency fields stay null until then.
 */
package com.drabevia.android.taximagic.data;

import android.app.Application;
import android.content.SharedPreferences;

import com.path.android.jobqueue.JobManager;
import com.drabevia.android.taximagic.data.api.ApiModule;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Picasso;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for DataModule.
 */
public final class DataModule$$ModuleAdapter extends ModuleAdapter {
  /**
   * Keys with the "members/" prefix name classes this module may members-inject; the list mirrors
   * the module annotation's injects entries exactly, repeats included.
   */
  private static final String[] INJECTS = { "members/com.drabevia.android.taximagic.data.api.jobs.RideHistoryDetailJob", "members/com.drabevia.android.taximagic.data.api.jobs.RideHistoryJob", "members/com.drabevia.android.taximagic.data.api.jobs.RideHistoryJob", "members/com.drabevia.android.taximagic.data.api.jobs.RideHistoryDetailJob", "members/com.drabevia.android.taximagic.data.api.jobs.ConcurUserStatusJob", "members/com.drabevia.android.taximagic.rc.service.StartCommand", };
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * ApiModule is included, so its bindings join the same graph.
   */
  private static final Class<?>[] INCLUDES = { ApiModule.class };

  public DataModule$$ModuleAdapter() {
    // The flags match the annotation: no overrides, complete = false so dependencies such as
    // Application may come from another module, and library = true.
    super(DataModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, false, true);
  }

  @Override public Object newModule() {
    // Creates the module instance that getBindings later receives as its module argument.
    return new DataModule();
  }

  @Override public void getBindings(BindingsGroup map, Object module) {
    // Every binding keeps a reference to the same module instance; Picasso's OkHttpClient
    // parameter is served by the OkHttpClient binding registered here.
    map.contributeProvidesBinding("android.content.SharedPreferences", new ProvideSharedPreferencesProvidesAdapter(((DataModule) module)));
    map.contributeProvidesBinding("com.drabevia.android.taximagic.data.AndroidBus", new ProvideBusProvidesAdapter(((DataModule) module)));
    map.contributeProvidesBinding("com.path.android.jobqueue.JobManager", new ProvideJobManagerProvidesAdapter(((DataModule) module)));
    map.contributeProvidesBinding("com.squareup.picasso.Picasso", new ProvidePicassoProvidesAdapter(((DataModule) module)));
    map.contributeProvidesBinding("com.squareup.okhttp.OkHttpClient", new ProvideOKHttpClientProvidesAdapter(((DataModule) module)));
  }

  /**
   * A {@code Binding<SharedPreferences>} which implements
   * {@link javax.inject.Provider Provider}, with a dependency on the
   * {@code android.app.Application} binding and a parameter on the
   * associated module's corresponding {@code DataModule.provideSharedPreferences()}
   * method.
   */
  public static final class ProvideSharedPreferencesProvidesAdapter extends ProvidesBinding<SharedPreferences>
      implements Provider<SharedPreferences> {
    private final DataModule module;
    private Binding<Application> applicationBinding;

    public ProvideSharedPreferencesProvidesAdapter(DataModule module) {
      // Flagged as a singleton to match @Singleton on the provider method, and as a library
      // binding, matching library = true.
      super("android.content.SharedPreferences", IS_SINGLETON, "com.drabevia.android.taximagic.data.DataModule", "provideSharedPreferences");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // DataModule does not provide Application itself, so this key must be bound elsewhere in the
      // graph.
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override public SharedPreferences get() {
      // Calls the provider method on every get; keeping a single instance is left to the singleton
      // flag set in the constructor.
      return module.provideSharedPreferences(applicationBinding.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Only get-time dependencies exist; injectMembersBindings is left untouched because nothing
      // here is members-injected.
      getBindings.add(applicationBinding);
    }
  }

  /**
   * A {@code Binding<AndroidBus>} which implements
   * {@link javax.inject.Provider Provider}, with dependencies on
   * no other bindings and a parameter on the
   * associated module's corresponding {@code DataModule.provideBus()}
   * method.
   */
  public static final class ProvideBusProvidesAdapter extends ProvidesBinding<AndroidBus>
      implements Provider<AndroidBus> {
    private final DataModule module;

    public ProvideBusProvidesAdapter(DataModule module) {
      // provideBus takes no parameters, so this adapter needs no attach or getDependencies
      // override.
      super("com.drabevia.android.taximagic.data.AndroidBus", IS_SINGLETON, "com.drabevia.android.taximagic.data.DataModule", "provideBus");
      this.module = module;
      setLibrary(true);
    }

    @Override public AndroidBus get() {
      return module.provideBus();
    }
  }

  /**
   * A {@code Binding<JobManager>} which implements
   * {@link javax.inject.Provider Provider}, with a dependency on the
   * {@code android.app.Application} binding and a parameter on the
   * associated module's corresponding {@code DataModule.provideJobManager()}
   * method.
   */
  public static final class ProvideJobManagerProvidesAdapter extends ProvidesBinding<JobManager>
      implements Provider<JobManager> {
    private final DataModule module;
    private Binding<Application> applicationBinding;

    public ProvideJobManagerProvidesAdapter(DataModule module) {
      super("com.path.android.jobqueue.JobManager", IS_SINGLETON, "com.drabevia.android.taximagic.data.DataModule", "provideJobManager");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override public JobManager get() {
      // applicationBinding is null until attach has run.
      return module.provideJobManager(applicationBinding.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
    }
  }

  /**
   * A {@code Binding<Picasso>} which implements
   * {@link javax.inject.Provider Provider}, with dependencies on the
   * {@code android.app.Application} and {@code com.squareup.okhttp.OkHttpClient}
   * bindings and a parameter on the associated module's
   * corresponding {@code DataModule.providePicasso()} method.
   */
  public static final class ProvidePicassoProvidesAdapter extends ProvidesBinding<Picasso>
      implements Provider<Picasso> {
    private final DataModule module;
    private Binding<Application> applicationBinding;
    private Binding<OkHttpClient> okHttpClientBinding;

    public ProvidePicassoProvidesAdapter(DataModule module) {
      super("com.squareup.picasso.Picasso", IS_SINGLETON, "com.drabevia.android.taximagic.data.DataModule", "providePicasso");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
      // Two dependencies are resolved; the OkHttpClient comes from this module's own binding, so
      // Picasso and the rest of the app share that client.
      okHttpClientBinding = (Binding<OkHttpClient>) linker.requestBinding("com.squareup.okhttp.OkHttpClient", DataModule.class, getClass().getClassLoader());
    }

    @Override public Picasso get() {
      // Arguments go in the provider method's parameter order, application first.
      return module.providePicasso(applicationBinding.get(), okHttpClientBinding.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
      // Both bindings are reported so the graph's checks see each dependency of Picasso.
      getBindings.add(okHttpClientBinding);
    }
  }

  /**
   * A {@code Binding<OkHttpClient>} which implements
   * {@link javax.inject.Provider Provider}, with a dependency on the
   * {@code android.app.Application} binding and a parameter on the
   * associated module's corresponding {@code DataModule.provideOKHttpClient()}
   * method.
   */
  public static final class ProvideOKHttpClientProvidesAdapter extends ProvidesBinding<OkHttpClient>
      implements Provider<OkHttpClient> {
    private final DataModule module;
    private Binding<Application> applicationBinding;

    public ProvideOKHttpClientProvidesAdapter(DataModule module) {
      super("com.squareup.okhttp.OkHttpClient", IS_SINGLETON, "com.drabevia.android.taximagic.data.DataModule", "provideOKHttpClient");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      applicationBinding = (Binding<Application>) linker.requestBinding("android.app.Application", DataModule.class, getClass().getClassLoader());
    }

    @Override public OkHttpClient get() {
      // Same pattern as the SharedPreferences adapter: one Application dependency handed to the
      // module method.
      return module.provideOKHttpClient(applicationBinding.get());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(applicationBinding);
    }
  }
}
