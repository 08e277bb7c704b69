/*
 * Adapts ScannerProviderModule.provideWorkerLooper to a Provider. Each get() fetches a
 * HandlerThread, lets the module start it and returns its looper, throwing NullPointerException if
 * that looper is null.
 */
package org.cynotia.feature_scanner_impl.di;

import android.os.HandlerThread;
import android.os.Looper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScannerProviderModule_ProvideWorkerLooperFactory implements Factory<Looper> {
  private final ScannerProviderModule module;

  private final Provider<HandlerThread> handlerThreadProvider;

  public ScannerProviderModule_ProvideWorkerLooperFactory(ScannerProviderModule module, Provider<HandlerThread> handlerThreadProvider) {
    this.module = module;
    this.handlerThreadProvider = handlerThreadProvider;
  }

  @Override
  public Looper get() {
    // Unscoped on its own: a second get() against a provider that returns the same thread would
    // call start() again and throw IllegalThreadStateException, so the component wraps this
    // factory in DoubleCheck.
    return Preconditions.checkNotNull(module.provideWorkerLooper(handlerThreadProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScannerProviderModule_ProvideWorkerLooperFactory create(ScannerProviderModule module, Provider<HandlerThread> handlerThreadProvider) {
    return new ScannerProviderModule_ProvideWorkerLooperFactory(module, handlerThreadProvider);
  }

  /**
   * Static variant; the passed thread gets started, so it must not have been started already.
   */
  public static Looper provideWorkerLooper(ScannerProviderModule instance, HandlerThread handlerThread) {
    return Preconditions.checkNotNull(instance.provideWorkerLooper(handlerThread), "Cannot return null from a non-@Nullable @Provides method");
  }
}
