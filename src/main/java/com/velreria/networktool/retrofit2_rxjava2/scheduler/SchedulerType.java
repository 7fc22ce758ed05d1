/*
 * Empty marker interface implemented by SchedulerProvider; it declares no methods.
 */
package com.velreria.networktool.retrofit2_rxjava2.scheduler;

public interface SchedulerType {
}
