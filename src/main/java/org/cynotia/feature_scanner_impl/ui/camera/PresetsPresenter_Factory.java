/*
 * Builds a PresetsPresenter for Dagger. get takes a PreferencesModel from the provider on every
 * call and constructs a new presenter, so each call gives a separate instance.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.cynotia.feature_scanner_impl.model.PreferencesModel;

public final class PresetsPresenter_Factory implements Factory<PresetsPresenter> {
  private final Provider<PreferencesModel> preferencesProvider;

  public PresetsPresenter_Factory(Provider<PreferencesModel> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public PresetsPresenter get() {
    // A fresh provider lookup and a new presenter on each call; nothing is cached here.
    return newInstance(preferencesProvider.get());
  }

  public static PresetsPresenter_Factory create(Provider<PreferencesModel> preferencesProvider) {
    return new PresetsPresenter_Factory(preferencesProvider);
  }

  public static PresetsPresenter newInstance(PreferencesModel preferences) {
    return new PresetsPresenter(preferences);
  }
}
