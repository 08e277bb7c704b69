/*
 * Exposes the scanner feature's entry point as one ScannerStarter accessor.
 */
package org.cynotia.feature_scanner_api;

public interface ScannerFeatureApi {
    ScannerStarter scannerStarter();
}
