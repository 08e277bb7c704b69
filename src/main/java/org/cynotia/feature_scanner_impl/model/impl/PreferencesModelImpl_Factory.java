/*
 * Dagger factory for PreferencesModelImpl. get() takes a SharedPreferences from the provider and
 * passes it to newInstance. create() wraps the provider for the generated component, and
 * newInstance builds a model straight from a preferences object.
 */
package org.cynotia.feature_scanner_impl.model.impl;

import android.content.SharedPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for PreferencesModelImpl. get() always builds a new model; the component scopes it.
 */
public final class PreferencesModelImpl_Factory implements Factory<PreferencesModelImpl> {
  private final Provider<SharedPreferences> preferencesProvider;

  public PreferencesModelImpl_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PreferencesModelImpl get() {
    // The preferences object is fetched on each call, so two models built here share data only if
    // the provider returns the same file.
    return newInstance(preferencesProvider.get());
  }

  public static PreferencesModelImpl_Factory create(Provider<SharedPreferences> preferencesProvider) {
    return new PreferencesModelImpl_Factory(preferencesProvider);
  }

  public static PreferencesModelImpl newInstance(SharedPreferences preferences) {
    return new PreferencesModelImpl(preferences);
  }
}
