// Stand-in for Moxy 1.5 (com.arellomobile:moxy) InjectViewState, written from its callers in this project.
package com.arellomobile.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a presenter whose view state is made by its generated P$$ViewStateProvider.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface InjectViewState {
}
