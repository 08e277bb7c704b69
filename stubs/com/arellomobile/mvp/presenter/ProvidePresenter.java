// Stand-in for Moxy 1.5 (com.arellomobile:moxy) ProvidePresenter, written from its callers in this project.
package com.arellomobile.mvp.presenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks the container method that creates the presenter for an @InjectPresenter field.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ProvidePresenter {
}
