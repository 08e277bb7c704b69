// Stand-in for Moxy 1.5 (com.arellomobile:moxy) StateStrategyType, written from its callers in this project.
package com.arellomobile.mvp.viewstate.strategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the strategy that the generated view state uses for a view's (or a method's) commands.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface StateStrategyType {

    Class<? extends StateStrategy> value();
}
