/*
 * Supplies the platform objects the scanner models need: a named background thread, its looper,
 * and the default shared preferences for a context.
 */
package org.cynotia.feature_scanner_impl.di;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.HandlerThread;
import android.os.Looper;
import android.preference.PreferenceManager;

import dagger.Provides;

import org.cynotia.core_utils.scope.PerFeature;

/**
 * Module class that provide some objects.
 */
@dagger.Module
public class ScannerProviderModule {

    @PerFeature
    @Provides
    HandlerThread provideHandlerThread() {
        return new HandlerThread("Worker Thread");
    }

    @PerFeature
    @Provides
    Looper provideWorkerLooper(HandlerThread handlerThread) {
        // The thread must be started before getLooper(), which returns null for a thread that is
        // not alive. PerFeature scoping keeps start() from being called twice, which would throw
        // IllegalThreadStateException.
        handlerThread.start();
        return handlerThread.getLooper();
    }

    @PerFeature
    @Provides
    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
