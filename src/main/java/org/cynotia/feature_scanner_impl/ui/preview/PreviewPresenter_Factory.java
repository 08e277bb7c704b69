/*
 * Supplies PreviewPresenter instances to the dependency graph; the factory itself is one shared
 * stateless instance, while get and newInstance each build a new presenter.
 */
package org.cynotia.feature_scanner_impl.ui.preview;

import dagger.internal.Factory;

public final class PreviewPresenter_Factory implements Factory<PreviewPresenter> {
  private static final PreviewPresenter_Factory INSTANCE = new PreviewPresenter_Factory();

  @Override
  public PreviewPresenter get() {
    return new PreviewPresenter();
  }

  public static PreviewPresenter_Factory create() {
    return INSTANCE;
  }

  public static PreviewPresenter newInstance() {
    return new PreviewPresenter();
  }
}
