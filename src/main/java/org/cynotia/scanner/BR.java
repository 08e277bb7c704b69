/*
 * Integer ids for data-binding variable names. DataBinderMapperImpl maps these same numbers back
 * to the names, and 0 stands for all variables.
 */
package org.cynotia.scanner;

public class BR {
  public static final int _all = 0;

  public static final int bestArea = 6;

  public static final int cameraPresenter = 8;

  public static final int focusState = 7;

  public static final int imagePath = 5;

  public static final int presenter = 3;

  public static final int presets = 2;

  public static final int presetsPresenter = 1;

  public static final int qrCode = 4;
}
