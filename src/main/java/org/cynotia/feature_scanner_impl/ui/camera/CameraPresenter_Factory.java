/*
 * Dagger factory for CameraPresenter. It keeps one provider per constructor dependency, and each
 * get call asks every provider for a value and builds a new presenter, so nothing is cached here.
 * create wraps the providers in a factory, while newInstance builds a presenter straight from
 * values already resolved.
 */
package org.cynotia.feature_scanner_impl.ui.camera;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.cynotia.feature_scanner_impl.model.ImageProcessor;
import org.cynotia.feature_scanner_impl.model.PreferencesModel;
import org.cynotia.feature_scanner_impl.model.Storage;

public final class CameraPresenter_Factory implements Factory<CameraPresenter> {
  /**
   * Providers are called only inside get, so dependencies are resolved each time a presenter is
   * built, not when the factory is made.
   */
  private final Provider<ImageProcessor> imageProcessorProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<PreferencesModel> preferencesProvider;

  private final Provider<Context> appContextProvider;

  public CameraPresenter_Factory(
      Provider<ImageProcessor> imageProcessorProvider,
      Provider<Storage> storageProvider,
      Provider<PreferencesModel> preferencesProvider,
      Provider<Context> appContextProvider) {
    this.imageProcessorProvider = imageProcessorProvider;
    this.storageProvider = storageProvider;
    this.preferencesProvider = preferencesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CameraPresenter get() {
    // The argument order must match the CameraPresenter constructor: processor, storage,
    // preferences, then context.
    return new CameraPresenter(
        imageProcessorProvider.get(),
        storageProvider.get(),
        preferencesProvider.get(),
        appContextProvider.get());
  }

  /**
   * Equivalent to calling the constructor with the same four providers.
   */
  public static CameraPresenter_Factory create(
      Provider<ImageProcessor> imageProcessorProvider,
      Provider<Storage> storageProvider,
      Provider<PreferencesModel> preferencesProvider,
      Provider<Context> appContextProvider) {
    return new CameraPresenter_Factory(
        imageProcessorProvider, storageProvider, preferencesProvider, appContextProvider);
  }

  /**
   * Skips the providers and builds a presenter directly from the four dependencies given.
   */
  public static CameraPresenter newInstance(
      ImageProcessor imageProcessor,
      Storage storage,
      PreferencesModel preferences,
      Context appContext) {
    return new CameraPresenter(imageProcessor, storage, preferences, appContext);
  }
}
