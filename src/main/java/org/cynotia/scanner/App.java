/*
 * On start the application stores its context for static access, copies the debug flags into the
 * logger and then builds the scanner component. getAppContext() returns null until onCreate has
 * run.
 */
package org.cynotia.scanner;

import android.app.Application;
import android.content.Context;

import org.cynotia.core_utils.log.LogUtils;
import org.cynotia.feature_scanner_impl.di.ScannerFeatureComponent;
import org.cynotia.scanner.di.ScannerFeatureDependenciesImpl;

/**
 * The application: keeps its context and builds the scanner feature's component.
 */
public class App extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        LogUtils.DEBUG = Constants.DEBUG;
        LogUtils.DEBUG_PROCESS = Constants.DEBUG_PROCESS;
        ScannerFeatureComponent.init(new ScannerFeatureDependenciesImpl());
    }

    public static Context getAppContext() {
        return appContext;
    }
}
