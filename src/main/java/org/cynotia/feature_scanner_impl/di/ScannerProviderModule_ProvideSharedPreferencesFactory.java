/*
 * Adapts ScannerProviderModule.provideSharedPreferences to a Provider, pulling the Context from
 * another provider at call time and rejecting a null result with a NullPointerException.
 */
package org.cynotia.feature_scanner_impl.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScannerProviderModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final ScannerProviderModule module;

  private final Provider<Context> contextProvider;

  public ScannerProviderModule_ProvideSharedPreferencesFactory(ScannerProviderModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The context is fetched on each get(), so a failing or null context surfaces here rather than
    // at construction. In the component this is the AppContextProvider, whose own null check fires
    // first.
    return Preconditions.checkNotNull(module.provideSharedPreferences(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScannerProviderModule_ProvideSharedPreferencesFactory create(ScannerProviderModule module, Provider<Context> contextProvider) {
    return new ScannerProviderModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * Static variant that takes the Context directly instead of a provider.
   */
  public static SharedPreferences provideSharedPreferences(ScannerProviderModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
