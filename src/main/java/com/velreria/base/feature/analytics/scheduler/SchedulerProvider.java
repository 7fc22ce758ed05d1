/*
 * Interface with no methods; DefaultSchedulerProvider implements it.
 */
package com.velreria.base.feature.analytics.scheduler;

public interface SchedulerProvider {

}
