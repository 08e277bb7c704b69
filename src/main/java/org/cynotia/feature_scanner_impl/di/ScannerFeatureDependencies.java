package org.cynotia.feature_scanner_impl.di;

import android.content.Context;

/**
 * Dependencies module from other components.
 */
public interface ScannerFeatureDependencies {

    /**
     * Application context.
     *
     * @return application context.
     */
    Context appContext();
}
