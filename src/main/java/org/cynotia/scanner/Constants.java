/*
 * Compile-time switches for debug output and debug processing, both off.
 */
package org.cynotia.scanner;

public interface Constants {
    boolean DEBUG = false;
    boolean DEBUG_PROCESS = false;
}
