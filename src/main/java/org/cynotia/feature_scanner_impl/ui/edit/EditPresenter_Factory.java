/*
 * Dagger factory for EditPresenter. It holds one Provider per constructor argument, and each get
 * call pulls an ImageProcessor, a Storage and a Context from them and builds a new presenter.
 * create wraps the given providers in a factory, and newInstance skips providers and calls the
 * constructor with ready values.
 */
package org.cynotia.feature_scanner_impl.ui.edit;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import org.cynotia.feature_scanner_impl.model.ImageProcessor;
import org.cynotia.feature_scanner_impl.model.Storage;

public final class EditPresenter_Factory implements Factory<EditPresenter> {
  private final Provider<ImageProcessor> imageProcessorProvider;

  private final Provider<Storage> storageProvider;

  private final Provider<Context> appContextProvider;

  public EditPresenter_Factory(
      Provider<ImageProcessor> imageProcessorProvider,
      Provider<Storage> storageProvider,
      Provider<Context> appContextProvider) {
    this.imageProcessorProvider = imageProcessorProvider;
    this.storageProvider = storageProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public EditPresenter get() {
    // Every call makes a new presenter; whether its arguments are shared depends on how the
    // providers are scoped.
    return new EditPresenter(
        imageProcessorProvider.get(), storageProvider.get(), appContextProvider.get());
  }

  public static EditPresenter_Factory create(
      Provider<ImageProcessor> imageProcessorProvider,
      Provider<Storage> storageProvider,
      Provider<Context> appContextProvider) {
    return new EditPresenter_Factory(imageProcessorProvider, storageProvider, appContextProvider);
  }

  /** Proxies {@link EditPresenter#EditPresenter(ImageProcessor,Storage,Context)}. */
  public static EditPresenter newInstance(
      ImageProcessor imageProcessor, Storage storage, Context appContext) {
    return new EditPresenter(imageProcessor, storage, appContext);
  }
}
