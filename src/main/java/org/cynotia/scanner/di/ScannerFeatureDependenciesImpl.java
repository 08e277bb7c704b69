/*
 * Supplies the scanner feature's dependency interface with the application context, fetched from
 * App's static getter on every call.
 */
package org.cynotia.scanner.di;

import android.content.Context;

import org.cynotia.feature_scanner_impl.di.ScannerFeatureDependencies;
import org.cynotia.scanner.App;

public class ScannerFeatureDependenciesImpl implements ScannerFeatureDependencies {


    @Override
    public Context appContext() {
        return App.getAppContext();
    }
}
