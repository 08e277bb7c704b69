/*
 * Dagger factory that supplies FileStorage instances. get() pulls a Context from the provider and
 * hands it to newInstance. create() wraps a provider so the generated component can keep the
 * factory, and newInstance lets it build a storage directly from a Context.
 */
package org.cynotia.feature_scanner_impl.model.impl;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for FileStorage. get() always builds a new storage; the component scopes it.
 */
public final class FileStorage_Factory implements Factory<FileStorage> {
  private final Provider<Context> contextProvider;

  public FileStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileStorage get() {
    // The Context is fetched again on every call, so it is the provider that decides whether the
    // same context comes back.
    return newInstance(contextProvider.get());
  }

  public static FileStorage_Factory create(Provider<Context> contextProvider) {
    return new FileStorage_Factory(contextProvider);
  }

  public static FileStorage newInstance(Context context) {
    return new FileStorage(context);
  }
}
