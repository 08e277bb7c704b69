/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package org.cynotia.scanner;

public class DataBindingInfo {
}
