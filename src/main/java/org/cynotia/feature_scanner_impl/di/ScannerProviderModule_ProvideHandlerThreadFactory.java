/*
 * Adapts ScannerProviderModule.provideHandlerThread to the Provider interface, rejecting a null
 * result with a NullPointerException carrying the shown message.
 */
package org.cynotia.feature_scanner_impl.di;

import android.os.HandlerThread;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ScannerProviderModule_ProvideHandlerThreadFactory implements Factory<HandlerThread> {
  private final ScannerProviderModule module;

  public ScannerProviderModule_ProvideHandlerThreadFactory(ScannerProviderModule module) {
    this.module = module;
  }

  @Override
  public HandlerThread get() {
    // Every get() builds a new, unstarted HandlerThread; reuse comes only from the DoubleCheck
    // wrapper the component puts around this factory.
    return Preconditions.checkNotNull(module.provideHandlerThread(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ScannerProviderModule_ProvideHandlerThreadFactory create(ScannerProviderModule module) {
    return new ScannerProviderModule_ProvideHandlerThreadFactory(module);
  }

  /**
   * Static form for callers that hold a module instance and want the thread without creating a
   * factory.
   */
  public static HandlerThread provideHandlerThread(ScannerProviderModule instance) {
    return Preconditions.checkNotNull(instance.provideHandlerThread(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
