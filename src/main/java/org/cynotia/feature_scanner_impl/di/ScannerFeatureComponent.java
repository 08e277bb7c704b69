package org.cynotia.feature_scanner_impl.di;

import dagger.Component;

import org.cynotia.core_utils.scope.PerFeature;
import org.cynotia.feature_scanner_api.ScannerFeatureApi;

/**
 * The scanner feature's component. It is built once from the dependencies that the app hands in;
 * the screens reach it through get().
 */
@PerFeature
@Component(modules = ScannerFeatureModule.class, dependencies = ScannerFeatureDependencies.class)
public abstract class ScannerFeatureComponent implements ScannerFeatureApi {

    private static volatile ScannerFeatureComponent component;

    /**
     * Builds the component on the first call; later calls return the same one.
     */
    public static ScannerFeatureComponent initAndGet(ScannerFeatureDependencies dependencies) {
        if (component == null) {
            synchronized (ScannerFeatureComponent.class) {
                if (component == null) {
                    component = DaggerScannerFeatureComponent.builder()
                            .scannerFeatureDependencies(dependencies)
                            .build();
                }
            }
        }
        return component;
    }

    public static ScannerFeatureComponent get() {
        if (component == null) {
            throw new IllegalStateException("Call initAndGet(ScannerFeatureDependencies) first");
        }
        return component;
    }

    public abstract ScannerScreenComponent scannerScreenComponent();
}
