/*
 * Stand-in for mPaaS's LoggerFactory (com.alipay.mobile.common.logging.api): hands out the
 * framework's log.
 */
package com.alipay.mobile.common.logging.api;

import com.alipay.mobile.common.logging.api.trace.TraceLogger;

public final class LoggerFactory {

    private static final TraceLogger TRACE_LOGGER = new TraceLogger();

    private LoggerFactory() {
    }

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }
}
