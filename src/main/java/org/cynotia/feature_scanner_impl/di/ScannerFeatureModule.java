/*
 * Binds each scanner interface to its concrete implementation and includes ScannerProviderModule
 * so its provided objects join the same graph. The PerFeature scope on each binding means one
 * shared instance per feature component, which the component carries out by wrapping these
 * bindings in DoubleCheck.
 */
package org.cynotia.feature_scanner_impl.di;

import dagger.Binds;

import org.cynotia.feature_scanner_api.ScannerStarter;
import org.cynotia.feature_scanner_impl.ScannerStarterImpl;
import org.cynotia.feature_scanner_impl.model.ImageProcessor;
import org.cynotia.feature_scanner_impl.model.PreferencesModel;
import org.cynotia.feature_scanner_impl.model.Storage;
import org.cynotia.feature_scanner_impl.model.impl.FileStorage;
import org.cynotia.feature_scanner_impl.model.impl.ImageProcessorImpl;
import org.cynotia.feature_scanner_impl.model.impl.PreferencesModelImpl;

@dagger.Module(includes = {ScannerProviderModule.class})
public abstract class ScannerFeatureModule {

    // No body is needed: requesting ScannerStarter yields the injected ScannerStarterImpl.
    @Binds
    @org.cynotia.core_utils.scope.PerFeature
    public abstract ScannerStarter provideScannerStarter(ScannerStarterImpl scannerStarterImpl);

    @Binds
    @org.cynotia.core_utils.scope.PerFeature
    public abstract ImageProcessor provideImageProcessor(ImageProcessorImpl imageProcessorImpl);

    @Binds
    @org.cynotia.core_utils.scope.PerFeature
    public abstract Storage provideStorage(FileStorage storage);

    @Binds
    @org.cynotia.core_utils.scope.PerFeature
    public abstract PreferencesModel providePreferences(PreferencesModelImpl preferences);

}
