package org.cynotia.feature_scanner_impl.model.impl;

import android.os.Looper;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for ImageProcessorImpl. get() takes the worker Looper from the provider every time and
 * always builds a new processor; the component scopes it.
 */
public final class ImageProcessorImpl_Factory implements Factory<ImageProcessorImpl> {
  private final Provider<Looper> looperProvider;

  public ImageProcessorImpl_Factory(Provider<Looper> looperProvider) {
    this.looperProvider = looperProvider;
  }

  @Override
  public ImageProcessorImpl get() {
    return newInstance(looperProvider.get());
  }

  public static ImageProcessorImpl_Factory create(Provider<Looper> looperProvider) {
    return new ImageProcessorImpl_Factory(looperProvider);
  }

  public static ImageProcessorImpl newInstance(Looper looper) {
    return new ImageProcessorImpl(looper);
  }
}
