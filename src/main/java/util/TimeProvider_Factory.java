package util;

import common.TimeProvider;

import dagger.internal.Factory;

/**
 * Builds TimeProvider for Dagger. It has no dependencies, so one shared factory instance serves
 * every component.
 */
public final class TimeProvider_Factory implements Factory<TimeProvider> {
  @Override
  public TimeProvider get() {
    return newInstance();
  }

  public static TimeProvider_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TimeProvider newInstance() {
    return new TimeProvider();
  }

  public static final class InstanceHolder {
    public static final TimeProvider_Factory INSTANCE = new TimeProvider_Factory();
  }
}
