/*
 * Runtime-retained injection scope; a component annotated with it keeps one instance per scoped
 * binding, as for ScannerStarterImpl.
 */
package org.cynotia.core_utils.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface PerFeature {
}
