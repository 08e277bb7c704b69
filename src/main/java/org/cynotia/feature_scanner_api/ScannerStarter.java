/*
 * Contract for opening the scanner with an output Uri, QR flag and context.
 */
package org.cynotia.feature_scanner_api;

import android.content.Context;
import android.net.Uri;

public interface ScannerStarter {
   void start(Uri outputFile, boolean qr, Context context);
}
