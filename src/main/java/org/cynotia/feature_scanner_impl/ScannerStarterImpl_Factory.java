/*
 * Dagger factory for ScannerStarterImpl. create returns one shared factory, while get and
 * newInstance each build a new instance from the no-argument constructor.
 */
package org.cynotia.feature_scanner_impl;

import dagger.internal.Factory;

public final class ScannerStarterImpl_Factory implements Factory<ScannerStarterImpl> {
  private static final ScannerStarterImpl_Factory INSTANCE = new ScannerStarterImpl_Factory();

  @Override
  public ScannerStarterImpl get() {
    return new ScannerStarterImpl();
  }

  public static ScannerStarterImpl_Factory create() {
    return INSTANCE;
  }

  public static ScannerStarterImpl newInstance() {
    return new ScannerStarterImpl();
  }
}
