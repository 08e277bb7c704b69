/*
 * Integer ids for bindable properties: 0 for _all and 1 through 8 for the rest. InnerBrLookup in
 * DataBinderMapperImpl maps the same numbers back to names.
 */
package org.cynotia.feature_scanner_impl;

public class BR {
  public static final int _all = 0;

  public static final int presetsPresenter;

  public static final int presets;

  public static final int presenter;

  public static final int qrCode;

  public static final int imagePath;

  public static final int bestArea;

  public static final int focusState;

  public static final int cameraPresenter;

  static {
    presetsPresenter = 1;
    presets = 2;
    presenter = 3;
    qrCode = 4;
    imagePath = 5;
    bestArea = 6;
    focusState = 7;
    cameraPresenter = 8;
  }
}
