/*
 * Builds the shared component that hands out an encoder-decoder and EC and RSA encryption objects
 * from SharedModule. factory() returns a Factory whose create checks that the application and the
 * dependencies are non-null, then constructs SharedComponentImpl. That class wraps the
 * encoder-decoder provider in DoubleCheck, so each component caches one instance. The two
 * encryption getters build a new object on every call, using a random number generator from the
 * external dependencies and, for EC, the cached encoder-decoder.
 */
package com.garsatia.sharedtemp.di;

import android.app.Application;

import com.garsatia.sharedtemp.SharedFeatureDependencies;
import com.garsatia.sharedtemp.di.modules.SharedModule;
import com.garsatia.sharedtemp.di.modules.SharedModule_ProvidesECEncryptionFactory;
import com.garsatia.sharedtemp.di.modules.SharedModule_ProvidesEncoderDecoderFactory;
import com.garsatia.sharedtemp.di.modules.SharedModule_ProvidesRSAEncryptionFactory;
import com.garsatia.sharedtemp.encryption.EncryptionContract;
import com.garsatia.sharedtemp.model.EncoderDecoderContract;
import com.garsatia.threeDS2.main.common.utils.rng.RandomNumberGeneratorContract;

import java.util.Objects;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class DaggerSharedComponent {

  public static SharedComponent.Factory factory() {
    return new Factory();
  }

  public static final class Factory implements SharedComponent.Factory {
    @Override
    public SharedComponent create(Application application, SharedFeatureDependencies dependencies) {
      // A null argument throws NullPointerException here, before any component is built.
      Objects.requireNonNull(application);
      Objects.requireNonNull(dependencies);
      return new SharedComponentImpl(new SharedModule(), dependencies, application);
    }
  }

  public static final class SharedComponentImpl implements SharedComponent {
    public final SharedComponentImpl sharedComponentImpl = this;

    public final SharedModule module;

    public final SharedFeatureDependencies dependencies;

    public Provider<EncoderDecoderContract> providesEncoderDecoderProvider;

    public SharedComponentImpl(
        SharedModule sharedModule,
        SharedFeatureDependencies sharedDeps,
        Application applicationParam) {
      this.module = sharedModule;
      this.dependencies = sharedDeps;
      // initialize must run inside the constructor, because every getter dereferences
      // providesEncoderDecoderProvider, which stays null until it is assigned.
      initialize(sharedModule, sharedDeps, applicationParam);
    }

    @SuppressWarnings("unchecked")
    public final void initialize(
        final SharedModule sharedModule,
        final SharedFeatureDependencies sharedDeps,
        final Application applicationParam) {
      // the encoder decoder is created once and reused
      this.providesEncoderDecoderProvider =
          DoubleCheck.provider(SharedModule_ProvidesEncoderDecoderFactory.create(sharedModule));
    }

    @Override
    public EncoderDecoderContract getEncoderDecoder() {
      return providesEncoderDecoderProvider.get();
    }

    @Override
    public EncryptionContract getEcEncryption() {
      // A null generator from the dependencies throws here with the given message instead of
      // reaching the module.
      return SharedModule_ProvidesECEncryptionFactory.providesECEncryption(
          module,
          providesEncoderDecoderProvider.get(),
          Objects.requireNonNull(dependencies.getRandomNumbersGenerator(), "Cannot return null from a non-@Nullable component method"));
    }

    @Override
    public EncryptionContract getRsaEncryption() {
      // Unlike EC, the RSA object needs no encoder-decoder, so only the module and the generator
      // are passed.
      return SharedModule_ProvidesRSAEncryptionFactory.providesRSAEncryption(
          module, Objects.requireNonNull(dependencies.getRandomNumbersGenerator(), "Cannot return null from a non-@Nullable component method"));
    }
  }
}
