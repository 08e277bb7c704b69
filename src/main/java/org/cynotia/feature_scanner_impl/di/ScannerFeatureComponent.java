package org.cynotia.feature_scanner_impl.di;

import dagger.Component;

import org.cynotia.core_utils.scope.PerFeature;
import org.cynotia.feature_scanner_api.ScannerFeatureApi;

/**
 * The scanner feature's component, built when the app is created from the dependencies that it
 * hands in; the screens reach it through get().
 */
@PerFeature
@Component(modules = ScannerFeatureModule.class, dependencies = ScannerFeatureDependencies.class)
public abstract class ScannerFeatureComponent implements ScannerFeatureApi {

    private static ScannerFeatureComponent component;

    /**
     * Builds the component from the dependencies that the app hands in. The app calls it once,
     * when it is created.
     */
    public static void init(ScannerFeatureDependencies dependencies) {
        component = DaggerScannerFeatureComponent.builder()
                .scannerFeatureDependencies(dependencies)
                .build();
    }

    public static ScannerFeatureComponent get() {
        return component;
    }

    public abstract ScannerScreenComponent scannerScreenComponent();
}
